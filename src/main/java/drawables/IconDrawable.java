/*
 * The bitmap is drawn stretched to the current bounds, which default to the bitmap's own size. The
 * disabled flag swaps the paint's colour filter between a zero-saturation matrix and none. A
 * missing or recycled bitmap draws nothing and reports zero intrinsic size.
 */
package drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap scaled to its bounds; a disabled icon is drawn in grey.
 */
public class IconDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Bitmap bitmap;
    public final int iconColor;
    public boolean disabled;

    public IconDrawable(Bitmap bitmap, int iconColor, boolean disabled) {
        this.bitmap = bitmap;
        this.iconColor = iconColor;
        // Runs setDisabled so the paint's filter matches the flag from the start.
        setDisabled(disabled);
        if (bitmap != null) {
            // Setting the bounds here lets the icon draw at natural size even if the caller never
            // calls setBounds.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour into grey of the same luminance.
            matrix.setSaturation(0f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            paint.setColorFilter(null);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas throws when asked to draw a recycled bitmap, so that case and a null bitmap draw
        // nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Rect bounds = getBounds();
        // A null source rect takes the whole bitmap, which is scaled into bounds.
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        paint.setAntiAlias(filter);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // This replaces the grey filter; a disabled icon then keeps this filter until setDisabled
        // is called again.
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Returns 0 for a null bitmap.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
