package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

/**
 * The app drawer: a tab bar ("APPS" and one tab per drawer group with apps) over the paged view
 * that holds one page per tab. Choosing a tab snaps to its page; swiping to a page selects its tab.
 */
public class AppsCustomizeTabHost extends TabHost implements TabHost.OnTabChangeListener {
    public Context launcher;
    public View tabBar;
    public View indicatorView;
    public View contentContainer;
    public View contentView;
    public TabWidget tabContainer;
    public AppsCustomizePagedView contentPane;
    private boolean rebuildingTabs;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabBar = findViewById(R.id.apps_customize_tabs_container);
        indicatorView = findViewById(R.id.apps_customize_tab_indicator);
        contentContainer = findViewById(android.R.id.tabcontent);
        contentView = findViewById(R.id.apps_customize_content);
        contentPane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
    }

    /** Ties the drawer to the Launcher, then builds its pages and tabs. */
    public void setup(Launcher launcher) {
        this.launcher = launcher;
        setup();
        tabContainer = getTabWidget();
        setOnTabChangedListener(this);
        contentPane.tabHost = this;
        contentPane.setup(launcher);
    }

    /** Makes one tab per page of pane: "APPS" first, then the groups. */
    public void attachTabs(TabWidget tabs, AppsCustomizePagedView pane) {
        if (tabs == null) {
            return;
        }
        rebuildingTabs = true;
        pane.tabHost = this;
        clearAllTabs();
        // clearAllTabs also empties the tab content frame, which holds the pages.
        if (pane.getParent() == null) {
            getTabContentView().addView(pane);
        }
        PaneFactory factory = new PaneFactory(pane);
        addTab(newTabSpec("APPS").setIndicator(makeTab(tabs, getContext().getString(R.string.all_apps_button_label)))
                .setContent(factory));
        for (Object entry : pane.categories) {
            AppCategory category = (AppCategory) entry;
            addTab(newTabSpec(category.name).setIndicator(makeTab(tabs, category.title)).setContent(factory));
        }
        // A single tab needs no bar.
        if (tabBar != null) {
            tabBar.setVisibility(pane.categories.isEmpty() ? View.GONE : View.VISIBLE);
        }
        rebuildingTabs = false;
        onPageChanged(pane.getCurrentPage());
    }

    private View makeTab(TabWidget tabs, CharSequence label) {
        TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.apps_customize_tab, tabs, false);
        tab.setText(label);
        return tab;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (rebuildingTabs || contentPane == null) {
            return;
        }
        int index = getCurrentTab();
        if (index >= 0 && index != contentPane.getCurrentPage() && index < contentPane.getChildCount()) {
            contentPane.snapToPage(index);
        }
        moveIndicator(index);
    }

    /** The paged view reached page: its tab becomes the current one. */
    public void onPageChanged(int page) {
        if (page < 0 || page >= getTabWidget().getTabCount()) {
            return;
        }
        if (page != getCurrentTab()) {
            rebuildingTabs = true;
            setCurrentTab(page);
            rebuildingTabs = false;
        }
        moveIndicator(page);
    }

    private void moveIndicator(int index) {
        if (indicatorView == null || index < 0 || index >= getTabWidget().getTabCount()) {
            return;
        }
        View tab = getTabWidget().getChildTabViewAt(index);
        indicatorView.setTranslationX(tab.getLeft());
        if (tab.getWidth() > 0 && indicatorView.getLayoutParams().width != tab.getWidth()) {
            indicatorView.getLayoutParams().width = tab.getWidth();
            indicatorView.requestLayout();
        }
    }

    /** Every tab shows the same paged view; the tab only picks its page. */
    public static final class PaneFactory implements TabContentFactory {
        public final View pane;

        public PaneFactory(View pane) {
            this.pane = pane;
        }

        @Override
        public View createTabContent(String tag) {
            return pane;
        }
    }
}
