/*
 * Fills its bounds with an opaque grey rounded rectangle whose corner radius follows the bounds'
 * size.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Placeholder shown while a preview downloads: a rounded grey card. */
public class PreviewDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewDrawable() {
        paint.setColor(0xFF9E9E9E);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The corner radius is an eighth of the shorter side; 200×120 bounds give 15.
        float r = Math.min(b.width(), b.height()) / 8f;
        canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, r, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners stay transparent, and setAlpha can lower the
        // fill.
        return PixelFormat.TRANSLUCENT;
    }
}
