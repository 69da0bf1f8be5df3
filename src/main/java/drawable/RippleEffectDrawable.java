package drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.ui.task.UiTask;

/**
 * A touch ripple: it grows from the touch point (state 1) while the finger is down and holds
 * (state 2); on release (touchState 4) it spreads and fades out with the background while the
 * state is 0, until the fade is over. Each frame is one run of updater (UiTask kind 28).
 */
public class RippleEffectDrawable extends Drawable {
    public final Runnable updater = new UiTask(this, 28);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PointF center = new PointF();
    public Interpolator inInterpolator = new DecelerateInterpolator();
    public Interpolator outInterpolator = new AccelerateInterpolator();
    public int color;
    public int rippleDuration = 400;
    public int fadeDuration = 300;
    public long startTime;
    public int state;
    public int touchState;
    public float maxRadius;
    public float radius;
    public float backgroundAlpha;
    public float rippleProgress;

    public RippleEffectDrawable(int color) {
        this.color = color;
    }

    /** Follows a touch on the view this draws: down starts the ripple, up or cancel ends it. */
    public void onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchState = 1;
            maxRadius = (float) Math.hypot(getBounds().width(), getBounds().height());
            setRipple(event.getX(), event.getY(), 0f);
            backgroundAlpha = Color.alpha(color) / 255f;
            setState(1);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchState = 4;
            if (state == 2) {
                setState(0);
            }
        }
    }

    public void setRipple(float x, float y, float radius) {
        center.set(x, y);
        this.radius = radius;
    }

    public void setState(int state) {
        if (this.state == state) {
            if (state == 0) {
                // The fade after release is over.
                touchState = 0;
                invalidateSelf();
            }
            return;
        }
        this.state = state;
        startTime = SystemClock.uptimeMillis();
        if (isRunning()) {
            scheduleSelf(updater, startTime + 16);
        }
        invalidateSelf();
    }

    public boolean isRunning() {
        return state == 1 || (state == 0 && touchState == 4);
    }

    @Override
    public void draw(Canvas canvas) {
        if (state == 0 && touchState != 4) {
            return;
        }
        paint.setColor(color);
        paint.setAlpha((int) (255 * backgroundAlpha));
        canvas.drawRect(getBounds(), paint);
        paint.setAlpha(Color.alpha(color));
        canvas.drawCircle(center.x, center.y, radius, paint);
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
