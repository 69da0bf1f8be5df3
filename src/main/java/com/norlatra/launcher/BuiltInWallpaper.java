/*
 * Restores the system's default wallpaper by clearing the current one, then reports RESULT_OK and
 * closes the picker.
 */
package com.norlatra.launcher;

import android.app.WallpaperManager;
import android.widget.Toast;

import com.foldlauncher.launcher.R;

import java.io.IOException;

/** The system's own default wallpaper, as a tile of the wallpaper picker. */
public class BuiltInWallpaper extends WallpaperPickerExtension {
    @Override
    public void applyWallpaper(WallpaperPickerActivity activity) {
        try {
            // Any failure, IOException included, skips setResult and finish: the picker stays open
            // and shows a short toast.
            WallpaperManager.getInstance(activity).clear();
            activity.setResult(WallpaperPickerActivity.RESULT_OK);
            activity.finish();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(activity, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
