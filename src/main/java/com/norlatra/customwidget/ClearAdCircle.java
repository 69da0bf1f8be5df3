/*
 * Draws a stroked arc from the top, clockwise by sweepAngle degrees, and writes sweepAngle as a
 * percentage of a full turn in the centre. setCurrentSweepAngle and setCenterTextColor store a
 * value and redraw. startCleared runs a 1.2 s animator that feeds setCurrentSweepAngle on each
 * frame.
 */
package com.norlatra.customwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "boost" circle: an arc whose sweep shows how full memory is, with the percentage in its
 * centre. startCleared animates the arc down to a quarter of its sweep.
 */
public class ClearAdCircle extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float sweepAngle = 270f;
    private ValueAnimator animator;

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF26A69A);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setCurrentSweepAngle(float angle) {
        sweepAngle = angle;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void startCleared() {
        // A second call while the animator runs is ignored, so the target is never recomputed from
        // a half-shrunk angle.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // From the default 270 the arc shrinks to 67.5, and the text goes from 75% to 19% (18.75
        // rounded).
        animator = ValueAnimator.ofFloat(sweepAngle, sweepAngle / 4f);
        animator.setDuration(1200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentSweepAngle((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side. The arc bounds are inset by that amount on
        // every side, so the stroke, centred on the bounds, stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, -90f, sweepAngle, false, arcPaint);
        textPaint.setTextSize(Math.min(getWidth(), getHeight()) / 5f);
        canvas.drawText(Math.round(sweepAngle * 100f / 360f) + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3f, textPaint);
    }
}
