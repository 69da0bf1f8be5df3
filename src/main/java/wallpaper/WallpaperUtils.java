package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Wallpaper helpers.
 */
public class WallpaperUtils {
    /**
     * The current wallpaper as a bitmap, scaled to width x height when both are above 0; null when
     * it can't be read.
     */
    public static Bitmap getWallpaperBitmap(Context context, int width, int height) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (!(drawable instanceof BitmapDrawable)) {
                return null;
            }
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && width > 0 && height > 0) {
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** The real screen size in portrait (x the shorter side); 0 x 0 without a window manager. */
    public static Point getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        return new Point(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }

    /** bitmap scaled to the screen height, keeping its aspect ratio; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, Point size) {
        if (bitmap == null || size.y <= 0 || bitmap.getHeight() == size.y) {
            return bitmap;
        }
        float scale = (float) size.y / bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), size.y, true);
    }

    /** Sets bitmap as the wallpaper, at least a screen wide; nothing happens for a null bitmap. */
    public static void setWallpaper(Context context, Bitmap bitmap, Point size) throws IOException {
        if (bitmap == null) {
            return;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperManager.suggestDesiredDimensions(Math.max(bitmap.getWidth(), size.x), Math.max(bitmap.getHeight(), size.y));
        wallpaperManager.setBitmap(bitmap);
    }

    /** Sets the drawable resId of resources (a theme package's) as the wallpaper. */
    public static void setWallpaperFromResource(Context context, android.content.res.Resources resources, int resId)
            throws IOException {
        try (java.io.InputStream in = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        }
    }

    /** Keeps the screen size the wallpaper was last set for. */
    public static void saveScreenSize(Context context, Point size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("wallpaper_screen_width", size.x)
                .putInt("wallpaper_screen_height", size.y)
                .apply();
    }
}
