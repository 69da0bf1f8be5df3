package com.norlatra.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

import app.prefs.LauncherPrefs;

/**
 * The search bar's place above the pages: the home search bar (a tap opens the search screen),
 * shown and styled as the search bar settings say, or in the dock with dock search; while a drag
 * runs, the drop-target buttons (remove, ...) take its place. A button that animates a drop into
 * itself sets dropping: the buttons then stay up through the controller's end of the drag, until
 * the button's drop ends it (DeferredTask 1).
 */
public class SearchDropTargetBar extends FrameLayout implements DragControllerLib.DragListenerLib {
    public boolean dropping;
    /** The home search bar (the search widget's view), here or in the dock. */
    public View searchBar;

    public SearchDropTargetBar(Context context) {
        this(context, null);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hooks the bar and its buttons up to the launcher and the drag controller: each button
     * becomes a drag listener and a drop target.
     */
    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                ButtonDropTarget target = (ButtonDropTarget) child;
                target.launcher = launcher;
                target.searchDropTargetBar = this;
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
            }
        }
        searchBar = findViewById(R.id.search_bar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (isSearchBarShown(getContext()) && prefs.getBoolean("pref_hotseat_search", false)) {
            removeView(searchBar);
            launcher.hotseat.addSearchBar(searchBar);
        }
        applySearchBarStyle();
        showIdle();
    }

    /** "Show the search bar" (pref_persistent_search_bar, or pref_show_search_bar). */
    public static boolean isSearchBarShown(Context context) {
        return LauncherPrefs.isPersistentSearchBar(context)
                || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_search_bar", false);
    }

    /**
     * The style SearchStyleActivity picks (pref_search_bar_background: 1 rounded, 2 square,
     * 3 transparent, 4 no background) in the colour pref_search_bar_color.
     */
    public void applySearchBarStyle() {
        TextView text = (TextView) ((ViewGroup) searchBar).getChildAt(0);
        int style = LauncherPrefs.getSearchBarBackground(getContext());
        int color = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_search_bar_color", Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(style == 3 ? (color & 0x00FFFFFF) | 0x66000000 : color);
        background.setCornerRadius(style == 2 ? 0 : getResources().getDimension(R.dimen.dynamic_grid_search_bar_height) / 2);
        text.setBackground(style == 4 ? null : background);
        // Without a background of its own the bar lies on the wallpaper.
        text.setTextColor(style >= 3 ? Color.WHITE : 0xFF5F6368);
        // The search icon takes the middle 40% of the bar's height, as in the drawer's search (AppsSearchView).
        Drawable icon = text.getCompoundDrawables()[0];
        int size = (int) (0.4f * getResources().getDimension(R.dimen.dynamic_grid_search_bar_height));
        icon.setBounds(0, 0, size, size);
        text.setCompoundDrawables(icon, null, null, null);
    }

    /** No drag: the search bar when it shows here, else nothing (the buttons wait hidden). */
    private void showIdle() {
        boolean shown = isSearchBarShown(getContext());
        boolean here = shown && searchBar.getParent() == this;
        searchBar.setVisibility(shown ? View.VISIBLE : View.GONE);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ButtonDropTarget) {
                getChildAt(i).setVisibility(here ? View.INVISIBLE : View.VISIBLE);
            }
        }
        setVisibility(here ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        dropping = false;
        setVisibility(View.VISIBLE);
        if (searchBar.getParent() == this) {
            searchBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDragEnd() {
        if (dropping) {
            // A button is still animating the drop; its end calls this again.
            dropping = false;
            return;
        }
        showIdle();
    }
}
