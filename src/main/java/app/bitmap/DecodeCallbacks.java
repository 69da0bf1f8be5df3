package app.bitmap;

import android.graphics.Bitmap;

import app.lru.BitmapPool;

/**
 * Told when a decode has read the bounds and when the bitmap is decoded.
 */
public interface DecodeCallbacks {
    void onObtainBounds();

    void onDecodeComplete(BitmapPool pool, Bitmap bitmap);
}
