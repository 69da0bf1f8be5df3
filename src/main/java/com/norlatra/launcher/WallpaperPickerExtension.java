/*
 * Base for picker wallpaper entries: subclasses apply their wallpaper to the activity, the enter
 * and exit hooks do nothing by default, and by default only a BuiltInWallpaper reports options or
 * active state.
 */
package com.norlatra.launcher;

import android.view.View;

public abstract class WallpaperPickerExtension {

    public View view;

    public abstract void applyWallpaper(WallpaperPickerActivity activity);

    public boolean hasOptions() {
        return this instanceof BuiltInWallpaper;
    }

    public boolean isActive() {
        return this instanceof BuiltInWallpaper;
    }

    public void onEnter(WallpaperPickerActivity activity) {
    }

    public void onExit(WallpaperPickerActivity activity) {
    }
}
