/*
 * Fills its bounds with one paint colour. ColorPickerLayout sets both color and the paint's colour
 * and then invalidates, because draw reads only the paint.
 */
package com.android.colorpicker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A swatch of the colour being picked. */
public class ColorPreviewDrawable extends Drawable {
    public int color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPreviewDrawable(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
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
        // Reported as translucent because the picked colour may carry alpha below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
