/*
 * A press change reaches onStateChange, which snapshots the current highlight as startValue,
 * stamps startTime and schedules updater 16 ms ahead. update interpolates value from that snapshot
 * toward the new state. draw scales both the circle's radius and its alpha by value.
 */
package drawable;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

import app.ui.task.UiTask;

/**
 * A round highlight that grows in when its view is pressed and shrinks away when released, over
 * duration ms; each frame is one run of updater (UiTask kind 26).
 */
public class AnimatedStateDrawable extends android.graphics.drawable.Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Runnable updater = new UiTask(this, 26);
    public TimeInterpolator interpolator = new DecelerateInterpolator();
    public int duration = 200;
    public long startTime;
    /** 1 pressed, 0 not. */
    public int state;
    public boolean running;
    /**
     * Because of this snapshot, reversing mid-animation continues from where the highlight is
     * instead of jumping to an end.
     */
    private float startValue;
    private float value;

    public AnimatedStateDrawable(int color) {
        paint.setColor(color);
    }

    /** Moves the highlight progress of the way from where it was toward state. */
    public void update(float progress, int state) {
        // For example, released at value 0.6: startValue is 0.6, and progress 0.5 toward state 0
        // gives 0.6 + (0 − 0.6)·0.5 = 0.3.
        value = startValue + (state - startValue) * progress;
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework pass view state changes to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int pressed = 0;
        for (int s : stateSet) {
            if (s == android.R.attr.state_pressed) {
                pressed = 1;
            }
        }
        // An unchanged pressed state returns false: no redraw and no restart.
        if (pressed == state) {
            return false;
        }
        state = pressed;
        startValue = value;
        startTime = SystemClock.uptimeMillis();
        // A frame that is already scheduled picks up the new startTime, so a second updater is not
        // queued.
        if (!running) {
            running = true;
            scheduleSelf(updater, startTime + 16);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int alpha = paint.getAlpha();
        // Alpha is scaled by value and restored afterward, so the level given to setAlpha
        // persists. For example, alpha 255 at value 0.5 draws at 127.
        paint.setAlpha((int) (alpha * value));
        // The radius is half the shorter side times value; 100×60 bounds at value 1 give 30.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f * value, paint);
        paint.setAlpha(alpha);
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
        return PixelFormat.TRANSLUCENT;
    }
}
