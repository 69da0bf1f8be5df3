/*
 * Draws a growing translucent circle over its children after a click. onTouchEvent records the
 * press point, performClick stamps the start time and schedules the end, and draw widens the
 * circle with elapsed time until its radius matches the longer side of the view.
 */
package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ripple.RippleCompleteListener;

/**
 * A frame that draws a ripple from the touch point when tapped, and tells its listener once the
 * ripple has finished (the search bar and the date of the home screen use it).
 */
public class RippleView extends FrameLayout {
    public static final long DURATION = 300L;

    public RippleCompleteListener completeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    /**
     * -1 means no ripple is showing; draw then adds nothing.
     */
    private long startTime = -1L;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips its own drawing by default, and the ripple needs draw to run.
        setWillNotDraw(false);
        // White at 0x33 of 0xFF alpha, about one fifth opaque.
        paint.setColor(0x33FFFFFF);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            rippleX = event.getX();
            rippleY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Click handlers run before the ripple starts; the complete listener runs only after it
        // ends.
        boolean handled = super.performClick();
        startTime = SystemClock.uptimeMillis();
        invalidate();
        // The listener runs when the ripple is over.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startTime = -1L;
                invalidate();
                if (completeListener != null) {
                    completeListener.onComplete(RippleView.this);
                }
            }
        }, DURATION);
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (startTime < 0) {
            return;
        }
        // Progress runs from 0 to 1 over DURATION. For example, 150 ms into a ripple on a 400 by
        // 200 view gives t = 0.5 and a radius of 200.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
        float radius = t * Math.max(getWidth(), getHeight());
        canvas.drawCircle(rippleX, rippleY, radius, paint);
        if (t < 1f) {
            // Keeps asking for frames until the circle is full size.
            postInvalidateOnAnimation();
        }
    }
}
