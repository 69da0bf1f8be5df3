package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Scale that gives icons the same visible size: the drawable is drawn into a small square, the box
 * of its opaque pixels measured, and the scale brings that box to 90 % of the square (never up).
 */
public class IconScaler {
    private static final int SIZE = 64;
    private static final float TARGET = 0.9f;
    private static IconScaler instance;
    private final Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);

    public static synchronized IconScaler getInstance(Context context) {
        if (instance == null) {
            instance = new IconScaler();
        }
        return instance;
    }

    public synchronized float getScale(Drawable drawable) {
        bitmap.eraseColor(0);
        android.graphics.Rect old = new android.graphics.Rect(drawable.getBounds());
        drawable.setBounds(0, 0, SIZE, SIZE);
        drawable.draw(canvas);
        drawable.setBounds(old);
        int left = SIZE, top = SIZE, right = -1, bottom = -1;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                if ((bitmap.getPixel(x, y) >>> 24) > 40) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < left) {
            return 1f;
        }
        int box = Math.max(right - left + 1, bottom - top + 1);
        return Math.min(1f, TARGET * SIZE / box);
    }
}
