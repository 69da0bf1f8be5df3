/*
 * Wraps one bitmap for Glide; the pool given here receives the bitmap when Glide recycles the
 * resource.
 */
package bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import app.lru.BitmapPool;

/**
 * A decoded bitmap as a Glide resource; recycling hands it back to its pool.
 */
public final class BitmapResource implements Resource<Bitmap> {
    public final BitmapPool pool;
    public final Bitmap bitmap;

    public BitmapResource(BitmapPool pool, Bitmap bitmap) {
        this.pool = pool;
        this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // Reports the allocation byte count, which can exceed the pixel data the bitmap currently
        // shows.
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // The bitmap goes to the pool instead of being freed.
        pool.put(bitmap);
    }
}
