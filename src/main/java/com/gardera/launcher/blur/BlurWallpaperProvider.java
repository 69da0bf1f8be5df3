package com.gardera.launcher.blur;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.norlatra.launcher.Launcher;

import app.dispatch.ActionRunnable;

/**
 * Keeps a blurred copy of the wallpaper that blurred backgrounds are drawn from. updateWallpaper
 * makes it on a thread of its own (ActionRunnable kind 16); each time it changes, notifyRunnable
 * publishes it on the main thread as Launcher.bitmapDrawable.
 */
public class BlurWallpaperProvider {
    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Canvas canvas = new Canvas();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** A bitmap to blur instead of the current wallpaper; cleared once its blur is saved. */
    public Bitmap sourceBitmap;
    public Bitmap blurredWallpaper;
    /** A translucent fill of the wallpaper's size, used when no blur could be made. */
    public Bitmap placeholderBitmap;
    public int blurRadius = 25;

    public final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Bitmap shown = blurredWallpaper != null ? blurredWallpaper : placeholderBitmap;
            Launcher.bitmapDrawable = shown != null ? new BitmapDrawable(context.getResources(), shown) : null;
        }
    };

    public BlurWallpaperProvider(Context context) {
        this.context = context;
        this.wallpaperManager = WallpaperManager.getInstance(context);
    }

    public void updateWallpaper() {
        new Thread(new ActionRunnable(this, 16)).start();
    }

    /** Box-blurs a quarter-size copy of source, radius blurRadius / 4, scaled back to full size. */
    public Bitmap blur(Bitmap source) {
        try {
            int w = Math.max(1, source.getWidth() / 4);
            int h = Math.max(1, source.getHeight() / 4);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            int r = Math.max(1, blurRadius / 4);
            boxBlur(px, w, h, r, true);
            boxBlur(px, w, h, r, false);
            small = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
            return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        } catch (Throwable t) {
            return null;
        }
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = px[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
            for (int i = 0; i < len; i++) {
                px[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }
}
