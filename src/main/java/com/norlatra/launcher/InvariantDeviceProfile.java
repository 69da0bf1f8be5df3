package com.norlatra.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

import com.foldlauncher.launcher.R;

/**
 * The grid settings that do not depend on the window: rows and columns of a page, dock size and
 * the density icons are loaded at.
 */
public final class InvariantDeviceProfile {
    public int numRows;
    public int numColumns;
    public int numHotseatIcons;
    /** Density (dpi) to load app icons at: one step above the screen's, for sharp scaled icons. */
    public int fillResIconDpi;

    public InvariantDeviceProfile(Context context) {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        int defaultRows = context.getResources().getInteger(R.integer.config_desktop_grid_row);
        numRows = prefs.getInt("pref_desktop_grid_row_size", defaultRows);
        numColumns = prefs.getInt("pref_desktop_grid_cloumn_size", 4);
        numHotseatIcons = app.prefs.LauncherPrefs.getDockIconCount(context);
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        fillResIconDpi = dpi >= DisplayMetrics.DENSITY_XXHIGH ? DisplayMetrics.DENSITY_XXXHIGH
                : dpi >= DisplayMetrics.DENSITY_XHIGH ? DisplayMetrics.DENSITY_XXHIGH
                : DisplayMetrics.DENSITY_XHIGH;
    }
}
