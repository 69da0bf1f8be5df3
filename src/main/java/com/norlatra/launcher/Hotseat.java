package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.foldlauncher.launcher.R;

import app.prefs.LauncherPrefs;

/**
 * The dock: one row of icons under the pages. An item's place in it is its order (stored as its
 * screen id), which is its column.
 */
public class Hotseat extends FrameLayout {
    private CellLayout content;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        content.setGridSize(Math.max(1, LauncherPrefs.getDockIconCount(context)), 1);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(LauncherPrefs.getDockBackgroundColor(context));
    }

    /** Takes the home search bar under the icons (dock search); the dock grows by its height. */
    public void addSearchBar(View searchBar) {
        int height = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        ((LayoutParams) content.getLayoutParams()).bottomMargin = height;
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
