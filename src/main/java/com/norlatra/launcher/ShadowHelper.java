package com.norlatra.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws a glow outline around the opaque parts of a bitmap (the focus outline of icons).
 */
public final class ShadowHelper {
    public static ShadowHelper instance;
    /** Room, in px, that the outline needs around the content. */
    public final int extraPadding;
    private final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ShadowHelper(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        extraPadding = (int) (4 * density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    /**
     * Replaces the bitmap's content by its outline: an outer glow in outerColor, a thin inner one
     * in innerColor, thickness 1 (thin) to 3 (thick). With clipAlpha the content itself is cut out.
     */
    public void drawOutline(Bitmap bitmap, Canvas canvas, int innerColor, int outerColor, int thickness, boolean clipAlpha) {
        if (bitmap == null) {
            return;
        }
        Bitmap glyph = bitmap.extractAlpha();
        float radius = Math.max(1, thickness) * density;
        blurPaint.setMaskFilter(new BlurMaskFilter(radius * 2, BlurMaskFilter.Blur.OUTER));
        int[] outerOffset = new int[2];
        Bitmap outer = glyph.extractAlpha(blurPaint, outerOffset);
        blurPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        int[] innerOffset = new int[2];
        Bitmap inner = glyph.extractAlpha(blurPaint, innerOffset);
        canvas.setBitmap(bitmap);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawPaint.setColor(outerColor);
        canvas.drawBitmap(outer, outerOffset[0], outerOffset[1], drawPaint);
        drawPaint.setColor(innerColor);
        canvas.drawBitmap(inner, innerOffset[0], innerOffset[1], drawPaint);
        if (clipAlpha) {
            canvas.drawBitmap(glyph, 0, 0, erasePaint);
        }
        glyph.recycle();
        outer.recycle();
        inner.recycle();
    }
}
