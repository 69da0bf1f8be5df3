package bitmap;

import android.graphics.Bitmap;

import app.lru.BitmapPool;

/**
 * Told when a decode has read the image bounds and when the bitmap is decoded.
 */
public interface DecodeListener {
    void onBoundsDecoded();

    void onDecodeComplete(BitmapPool pool, Bitmap bitmap);
}
