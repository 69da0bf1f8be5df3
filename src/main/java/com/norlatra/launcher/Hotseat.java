package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.foldlauncher.launcher.R;

import app.prefs.LauncherPrefs;

/**
 * The dock: one row of icons under the pages. An item's place in it is its order (stored as its
 * screen id), which is its column. The all-apps button keeps its own cell after the icons (none
 * while the drawer is switched off); a tap on it opens the drawer.
 */
public class Hotseat extends FrameLayout {
    private CellLayout content;
    /** The icons' cells, then the all-apps button's cell. */
    private final LinearLayout row;
    public BubbleTextView allAppsButton;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        content = new CellLayout(context);
        row.addView(content, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setIconCount(LauncherPrefs.getDockIconCount(context));
        if (!LauncherApplication.disableAllApps) {
            allAppsButton = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.application, row, false);
            allAppsButton.setText(R.string.all_apps_button_label);
            allAppsButton.setAllAppsIcon(null, true);
            allAppsButton.refreshDrawableState();
            allAppsButton.setOnClickListener(v -> ((Launcher) getContext()).setAllAppsVisible(true, true));
            row.addView(allAppsButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(LauncherPrefs.getDockBackgroundColor(context));
    }

    /** The number of icon cells; each is as wide as the all-apps button's. */
    public void setIconCount(int count) {
        count = Math.max(1, count);
        content.setGridSize(count, 1);
        ((LinearLayout.LayoutParams) content.getLayoutParams()).weight = count;
        content.requestLayout();
    }

    /** Takes the home search bar under the icons (dock search); the dock grows by its height. */
    public void addSearchBar(View searchBar) {
        int height = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        ((LayoutParams) row.getLayoutParams()).bottomMargin = height;
        addView(searchBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        getLayoutParams().height += height;
    }

    public CellLayout cellLayout() {
        return content;
    }

    public static int cellXFromOrder(int order) {
        return order;
    }

    public int cellYFromOrder(int order) {
        return 0;
    }
}
