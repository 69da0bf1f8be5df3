/*
 * Works out home-screen pixel sizes from the window size, the grid counts in
 * InvariantDeviceProfile and shared preferences. The constructor runs in a single pass: icon and
 * label sizes come first, then the dock and search-bar heights, and finally the cell sizes, which
 * depend on what is left. It also writes the base icon size into LauncherFlags.iconWidth and
 * iconHeight as a side effect. isVerticalBarLayout derives the dock placement from the same width,
 * height and density.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.foldlauncher.launcher.R;

/**
 * Sizes of the home screen for the current window: the page grid, cells, icons and labels.
 */
public final class DeviceProfile {
    public final InvariantDeviceProfile inv;
    public final boolean isLandscape;
    private final float density;
    public int widthPx;
    public int heightPx;
    /** Rows and columns of a desktop page (the grid setting). */
    public float numRows;
    public float numColumns;
    public int folderRows;
    public int folderColumns;
    public int numHotseatIcons;
    public int cellWidth;
    public int cellHeight;
    public float cellHeightPx;
    public float iconSizePx;
    public float iconContentHeightPx;
    public float iconTextSizeSp;
    public Typeface iconTypeface;
    public int iconTypefaceStyle;
    public boolean hideIconPadding;
    public int folderIconSizePx;
    public int folderPreviewPadding;
    public int iconTopPadding;
    public int hotseatHeightPx;
    public int searchBarHeightPx;
    public int navigationBarHeight;
    public int statusBarHeight;
    /** Horizontal fling speed (px/s, negative is leftwards) beyond which a drag flings to delete. */
    public float flingToDeleteThreshold;

    /**
     * Uses the full display metrics and the current configuration's orientation as the window.
     */
    public DeviceProfile(Context context) {
        this(context, new InvariantDeviceProfile(context),
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels,
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * The form LauncherAppState.createProfile is called with: the smallest and largest window
     * sizes, the real display size and the available size.
     */
    public DeviceProfile(Context context, int minWidth, int minHeight, int realWidth, int realHeight,
            int availableWidth, int availableHeight, boolean isLandscape) {
        // Only the available size and the orientation are passed on to the main constructor.
        this(context, new InvariantDeviceProfile(context), availableWidth, availableHeight, isLandscape);
    }

    public DeviceProfile(Context context, InvariantDeviceProfile inv, int widthPx, int heightPx, boolean isLandscape) {
        this.inv = inv;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.isLandscape = isLandscape;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        density = dm.density;
        android.content.SharedPreferences prefs = LauncherFlags.getPrefs(context);
        // Each count is at least 1, so the cell divisions below never divide by zero.
        numRows = Math.max(1, inv.numRows);
        numColumns = Math.max(1, inv.numColumns);
        numHotseatIcons = Math.max(1, inv.numHotseatIcons);
        // The keys the folder page writes (PrefDialogClickListener 1, reset to defaults).
        folderRows = prefs.getInt("pref_max_folder_grid_row_size", 3);
        folderColumns = prefs.getInt("pref_max_folder_grid_column_size", 3);
        hideIconPadding = false;
        // The Theme page's label size (1 is 100%).
        iconTextSizeSp = 12f * prefs.getFloat("pref_theme_all_text_size", 1f);
        iconTypefaceStyle = Typeface.NORMAL;
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // taken as 0.
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = resId > 0 ? res.getDimensionPixelSize(resId) : 0;
        resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = resId > 0 ? res.getDimensionPixelSize(resId) : 0;
        searchBarHeightPx = res.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // The platform icon size is multiplied by the user's icon scale; the plain unscaled size
        // goes into LauncherFlags.
        iconSizePx = res.getDimensionPixelSize(android.R.dimen.app_icon_size) * LauncherFlags.getIconScale(1, context);
        LauncherFlags.iconWidth = res.getDimensionPixelSize(android.R.dimen.app_icon_size);
        LauncherFlags.iconHeight = LauncherFlags.iconWidth;
        // The label is estimated at 1.4 lines of its scaled text size, plus a 4 dp gap above it.
        float textHeight = iconTextSizeSp * dm.scaledDensity * 1.4f;
        int drawablePadding = (int) (4 * dm.density);
        iconContentHeightPx = iconSizePx + drawablePadding + textHeight;
        hotseatHeightPx = (int) (iconSizePx + 24 * dm.density);
        // Example: heightPx 2000, bars 60 + 120, dock 210 (a 144 px icon plus 24 dp at density
        // 2.75) and search bar 100 leave 1510 px for the page.
        int pageHeight = heightPx - statusBarHeight - navigationBarHeight - hotseatHeightPx - searchBarHeightPx;
        cellWidth = (int) (widthPx / numColumns);
        // The page height is floored at 1 so that a tiny window still gives a non-negative cell:
        // 1510 / 5 rows gives 302.
        cellHeight = (int) (Math.max(pageHeight, 1) / numRows);
        cellHeightPx = cellHeight;
        folderIconSizePx = (int) iconSizePx;
        folderPreviewPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
        // Centres the icon and label in the cell vertically and gives 0 when they are taller than
        // the cell.
        iconTopPadding = (int) Math.max(0, (cellHeightPx - iconContentHeightPx) / 2);
        // Negated so that it can be compared with leftward velocities, which are negative.
        flingToDeleteThreshold = -res.getInteger(R.integer.config_flingToDeleteMinVelocity) * dm.density;
    }

    /** In landscape on a phone-sized screen the dock becomes a bar at the side. */
    public boolean isVerticalBarLayout() {
        // Divides the shorter side by the density to get dp: 1080 / 2.75 ≈ 393 dp, under 600, so a
        // landscape phone of that size uses the side bar.
        return isLandscape && Math.min(widthPx, heightPx) / density < 600;
    }
}
