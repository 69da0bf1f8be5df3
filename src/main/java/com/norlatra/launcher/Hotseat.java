package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.foldlauncher.launcher.R;

import app.prefs.LauncherPrefs;

/**
 * The dock: one row of icons under the pages. An item's place in it is its order (stored as its
 * screen id), which is its column. The all-apps button keeps its own cell after the icons (none
 * while the drawer is switched off); a tap on it opens the drawer.
 */
public class Hotseat extends LinearLayout {
    private CellLayout content;
    public BubbleTextView allAppsButton;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        int count = Math.max(1, LauncherPrefs.getDockIconCount(context));
        content.setGridSize(count, 1);
        addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, count));
        if (!LauncherApplication.disableAllApps) {
            allAppsButton = (BubbleTextView) LayoutInflater.from(context).inflate(R.layout.application, this, false);
            allAppsButton.setText(R.string.all_apps_button_label);
            allAppsButton.setTextVisibility(false);
            allAppsButton.setAllAppsIcon(null, true);
            allAppsButton.refreshDrawableState();
            allAppsButton.setOnClickListener(v -> ((Launcher) getContext()).setAllAppsVisible(true, true));
            addView(allAppsButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setBackgroundColor(LauncherPrefs.getDockBackgroundColor(context));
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
