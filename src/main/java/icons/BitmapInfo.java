package icons;

import android.graphics.Bitmap;

/**
 * An icon bitmap; a low-res one is a placeholder until the full icon is loaded.
 */
public class BitmapInfo {
    public Bitmap icon;
    public boolean lowRes;

    public BitmapInfo(Bitmap icon) {
        this.icon = icon;
    }

    public static BitmapInfo fromBitmap(Bitmap bitmap) {
        return new BitmapInfo(bitmap);
    }

    public boolean isLowRes() {
        return lowRes;
    }
}
