package com.gardera.launcher.util;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Calls of newer platform APIs.
 */
public final class ApiCompat {
    /** Sets the bitmap as the home-screen wallpaper (API 24 and later). */
    public static void setWallpaperBitmap(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
    }
}
