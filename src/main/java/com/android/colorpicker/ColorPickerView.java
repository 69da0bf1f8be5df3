/*
 * Draws a saturation/value square, a hue bar and an optional alpha bar, and turns touches into
 * hue, sat, val and alpha. After each touch it reports the new colour to a parent
 * ColorPickerLayout. setColor works the other way: it loads a colour into the picker, and reports
 * it only when notify is set. Shaders that depend only on the size are cached, and cached shaders
 * are cleared whenever they go stale.
 */
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An HSV colour picker: a saturation/value square, a hue bar at its right and, when
 * alphaSliderVisible, an alpha bar below. The shaders are made on the next draw after they are
 * cleared (the size or the alpha bar changed).
 */
public class ColorPickerView extends View {
    public boolean alphaSliderVisible;
    public Shader valueShader;
    public Shader saturationShader;
    public Shader alphaShader;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The width of each bar and of the gap before it: 24 dp, so 48 px at density 2.
     */
    private final float bar;
    private float hue;
    private float sat;
    private float val = 1f;
    private int alpha = 0xFF;
    /**
     * The region picked on ACTION_DOWN (0 square, 1 hue bar, 2 alpha bar) is kept for later
     * events, so a drag that leaves the region still edits the same value.
     */
    private int touched;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = 24 * getResources().getDisplayMetrics().density;
    }

    public int currentColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    public void setColor(int color, boolean notify) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        alpha = Color.alpha(color);
        // Only the saturation gradient depends on the hue, so only that shader is rebuilt.
        saturationShader = null;
        invalidate();
        if (notify && getParent() instanceof ColorPickerLayout) {
            ((ColorPickerLayout) getParent()).onColorPicked(currentColor());
        }
    }

    private float squareSize() {
        // The hue bar and its gap take 2 * bar from the width: width 600, no padding and bar 48
        // leave 504.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * bar;
    }

    private float squareHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom() - (alphaSliderVisible ? 2 * bar : 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        valueShader = null;
        saturationShader = null;
        alphaShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float size = squareSize();
        float height = squareHeight();
        // A view too small for the bars draws nothing.
        if (size <= 0 || height <= 0) {
            return;
        }
        if (valueShader == null) {
            valueShader = new LinearGradient(left, top, left, top + height, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        if (saturationShader == null) {
            saturationShader = new LinearGradient(left, top, left + size, top,
                    Color.WHITE, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
        }
        // Multiplying a vertical white-to-black gradient by a horizontal white-to-hue one puts the
        // pure hue at the top right and black along the bottom.
        paint.setShader(new ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(left, top, left + size, top + height, paint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Hues run from 360 down to 0 in steps of 60, so the top of the bar is hue 360,
            // matching the marker position (360 - hue) / 360.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        float hueLeft = left + size + bar;
        paint.setShader(new LinearGradient(0, top, 0, top + height, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueLeft, top, hueLeft + bar, top + height, paint);
        if (alphaSliderVisible) {
            if (alphaShader == null) {
                // Opaque on the left and clear on the right, the same way the touch code maps x to
                // alpha.
                alphaShader = new LinearGradient(left, 0, left + size, 0, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
            }
            paint.setShader(alphaShader);
            float alphaTop = top + height + bar;
            canvas.drawRect(left, alphaTop, left + size, alphaTop + bar, paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Saturation grows to the right; value grows upward, hence 1 - val.
        canvas.drawCircle(left + sat * size, top + (1f - val) * height, bar / 3, paint);
        canvas.drawRect(hueLeft, top + (360f - hue) / 360f * height - 2, hueLeft + bar, top + (360f - hue) / 360f * height + 2, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getPaddingLeft();
        float y = event.getY() - getPaddingTop();
        float size = squareSize();
        float height = squareHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hue test comes first, and a region starts halfway across its gap: with size 504
            // and bar 48, x above 528 selects the hue bar.
            touched = x > size + bar / 2 ? 1 : y > height + bar / 2 ? 2 : 0;
        }
        if (touched == 0) {
            sat = clamp(x / size);
            val = 1f - clamp(y / height);
        } else if (touched == 1) {
            hue = 360f - clamp(y / height) * 360f;
            saturationShader = null;
        } else if (alphaSliderVisible) {
            // The left edge gives 255 and the right edge 0; the cast truncates.
            alpha = (int) ((1f - clamp(x / size)) * 0xFF);
        }
        invalidate();
        if (getParent() instanceof ColorPickerLayout) {
            ((ColorPickerLayout) getParent()).onColorPicked(currentColor());
        }
        // Consuming the down event makes the view receive the move and up events that follow.
        return true;
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
