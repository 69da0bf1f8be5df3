package com.norlatra.launcher;

import android.app.WallpaperManager;

/**
 * A wallpaper tile of the picker for a picture the app carries (a raw or drawable resource):
 * applying it sets that picture as the wallpaper and closes the picker.
 */
public class BuiltInWallpaper extends WallpaperPickerExtension {
    public final int resId;

    public BuiltInWallpaper(int resId) {
        this.resId = resId;
    }

    @Override
    public void applyWallpaper(WallpaperPickerActivity activity) {
        try {
            WallpaperManager.getInstance(activity).setResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
