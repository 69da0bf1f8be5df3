package com.gardera.launcher.util;

import android.app.WallpaperManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the home-screen (system) or lock-screen wallpaper from an image stream, read from its
 * start each time so one stream can serve both.
 */
public final class WallpaperCompat {
    private WallpaperCompat() {
    }

    public static int setSystemStream(WallpaperManager manager, InputStream input) throws IOException {
        if (input.markSupported()) {
            input.mark(Integer.MAX_VALUE);
        }
        int id = manager.setStream(input, null, true, WallpaperManager.FLAG_SYSTEM);
        rewind(input);
        return id;
    }

    public static int setLockStream(WallpaperManager manager, InputStream input) throws IOException {
        if (input.markSupported()) {
            input.mark(Integer.MAX_VALUE);
        }
        int id = manager.setStream(input, null, true, WallpaperManager.FLAG_LOCK);
        rewind(input);
        return id;
    }

    private static void rewind(InputStream input) throws IOException {
        if (input.markSupported()) {
            input.reset();
        }
    }
}
