package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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
}
