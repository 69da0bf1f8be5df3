/*
 * Draws five rounded vertical bars whose heights pulse in a staggered wave. The first call to
 * start builds five repeating ValueAnimators and pairs each with a ScaleUpdateListener kept in
 * listeners. It then attaches those listeners and starts the animators. draw reads each bar's
 * vertical factor from scales. The fields listeners, scales and paint are not created here and
 * must be set before start or draw.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.search.ui.ScaleUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LoadingIndicatorDrawable extends Drawable implements Animatable {

    public static final Rect tmpBounds = new Rect();
    public int alpha;
    public ArrayList animators;
    public Rect bounds;
    public HashMap listeners;
    public Paint paint;
    public float[] scales;
    public boolean started;

    public void draw(Canvas canvas) {
        Paint paint = this.paint;

        // The bounds are divided into 11 columns using integer division, so a width of 100 gives
        // 9. Bars fill the even columns 1, 3, 5, 7 and 9, with a gap column between neighbours.
        float width = this.bounds.width() / 11;
        float height = this.bounds.height() / 2;

        for (int i = 0; i < 5; i++) {
            canvas.save();
            // For a width of 110, the bar centres fall at (2i + 2) * 10 - 5, which is 15, 35, 55,
            // 75 and 95; vertically each is centred at half the height.
            canvas.translate((i * 2 + 2) * width - (width / 2.0f), height);
            canvas.scale(1.0f, this.scales[i]);
            // Each bar's half-height is the bounds height / 2.5, so a height of 40 gives 16, and
            // the scale applied above then shrinks it around the centre.
            canvas.drawRoundRect(new RectF(-width / 2.0f, -this.bounds.height() / 2.5f, width / 2.0f, this.bounds.height() / 2.5f), 5.0f, 5.0f, paint);
            canvas.restore();
        }

    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT.
        return -1;
    }

    public boolean isRunning() {
        // Only the first animator is checked, because all of them are started and ended together;
        // an empty list counts as not running.
        Iterator iterator = this.animators.iterator();
        if (iterator.hasNext()) {
            return ((ValueAnimator) iterator.next()).isRunning();
        } else {
            return false;
        }
    }

    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Copies the rectangle so that later changes to the caller's Rect do not shift the
        // drawing.
        this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void setAlpha(int value) {
        this.alpha = value;
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void start() {
        int index = 0;
        // The started flag makes the animators and listener map get built only once; later calls
        // reuse them.
        if (!this.started) {
            ArrayList res = new ArrayList();
            long[] timeLines = new long[]{100, 200, 300, 400, 500};
            for (int i = 0; i < 5; i++) {
                // Each bar goes from 1.0 to 0.4 and back to 1.0 over 1000 ms and repeats forever
                // (-1 is ValueAnimator.INFINITE). The start delays of 100 to 500 ms offset the
                // bars into a wave.
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.4f, 1.0f});
                animator.setDuration(1000);
                animator.setRepeatCount(-1);
                animator.setStartDelay(timeLines[i]);
                this.listeners.put(animator, new ScaleUpdateListener(i, 1, this));
                res.add(animator);
            }
            this.animators = res;
            this.started = true;
        }

        if (this.animators != null) {
            Iterator iterator = this.animators.iterator();
            // If the first animator is already started, the whole set is treated as running and
            // nothing is restarted.
            if (!iterator.hasNext() || !((ValueAnimator) iterator.next()).isStarted()) {
                while (true) {
                    ValueAnimator animator;
                    if (index < this.animators.size()) {
                        animator = (ValueAnimator) this.animators.get(index);
                        ValueAnimator.AnimatorUpdateListener listener = (ValueAnimator.AnimatorUpdateListener) this.listeners.get(animator);
                        if (listener != null) {
                            // Listeners are added again on every start because stop removes them;
                            // the map keeps them so they can be reattached.
                            animator.addUpdateListener(listener);
                        }
                        animator.start();
                        index++;
                    } else {
                        invalidateSelf();
                        return;
                    }
                }
            }
        }
    }

    public void stop() {
        if (this.animators != null) {
            Iterator it = this.animators.iterator();
            while (true) {
                if (it.hasNext()) {
                    ValueAnimator animator = (ValueAnimator) it.next();
                    // Ending an animator after removing its listeners leaves the current scales as
                    // they are. The animators and the started flag are kept, so a later start
                    // resumes the same set.
                    if (animator != null && animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                } else {
                    return;
                }
            }
        }
    }
}
