/*
 * A drawn switch that toggles on its own clicks. setChecked stores the new state, records where
 * the thumb is and posts the shared updater, then tells switchListener and
 * onCheckedChangeListener, in that order. stopAnimation ends a slide by snapping thumbPosition to
 * 0 or 1 and redrawing.
 */
package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.ui.task.UiTask;

/**
 * An on/off switch: a tap toggles it and the thumb slides over (UiTask 10 runs each frame).
 * thumbPosition goes from 0 (off) to 1 (on).
 */
public class Switch extends View implements View.OnClickListener {
    public boolean checked;
    public float thumbPosition;
    public float startPosition;
    public boolean animatingToOn;
    public long animStartTime;
    public int animDuration = 200;
    public Interpolator interpolator = new DecelerateInterpolator();
    public boolean running;
    public final Runnable updater = new UiTask(this, 10);
    public SwitchListener switchListener;
    public OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    public void setChecked(boolean checked) {
        // Setting the current value does nothing, so neither listener hears a repeat.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        startAnimation(checked);
        if (switchListener != null) {
            switchListener.onSwitchChanged(this, checked);
        }
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    private void startAnimation(boolean toOn) {
        animatingToOn = toOn;
        // Starting from the present thumbPosition lets a tap mid-slide turn back from where the
        // thumb is, not from an end.
        startPosition = thumbPosition;
        animStartTime = SystemClock.uptimeMillis();
        running = true;
        // Removing before posting keeps at most one updater queued.
        removeCallbacks(updater);
        post(updater);
    }

    public void stopAnimation() {
        running = false;
        thumbPosition = animatingToOn ? 1.0f : 0.0f;
        removeCallbacks(updater);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        float radius = height / 2f;
        // The track colour follows checked at once, while the thumb is still sliding.
        paint.setColor(checked ? 0xFF3F7FE0 : 0xFFB0B0B0);
        canvas.drawRoundRect(0, height / 4f, width, height * 3f / 4f, radius / 2f, radius / 2f, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb centre runs from radius to width - radius. For a 100 x 40 view it is 20 at 0,
        // 50 at 0.5 and 80 at 1.
        float cx = radius + thumbPosition * (width - 2 * radius);
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
