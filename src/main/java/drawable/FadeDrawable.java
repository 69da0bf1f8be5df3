/*
 * start resets progress to 0, stamps startTime and schedules updater 16 ms ahead. draw layers the
 * two drawables with complementary alphas taken from progress. Either drawable may be null, in
 * which case only the other is drawn.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Fades from one drawable to the next over duration ms once start() is called; each frame is one
 * run of updater (UiTask kind 27).
 */
public class FadeDrawable extends Drawable {
    public final Runnable updater = new app.ui.task.UiTask(this, 27);
    public final Drawable from;
    public final Drawable to;
    public int duration = 300;
    public long startTime;
    public float progress;
    public boolean running;

    public FadeDrawable(Drawable from, Drawable to) {
        this.from = from;
        this.to = to;
    }

    public void start() {
        progress = 0f;
        startTime = SystemClock.uptimeMillis();
        running = true;
        scheduleSelf(updater, startTime + 16);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Once progress reaches 1, from is no longer drawn at all.
        if (from != null && progress < 1f) {
            from.setBounds(getBounds());
            // draw sets both child alphas itself. For example, progress 0.25 gives from 191 and to
            // 63.
            from.setAlpha((int) (255 * (1f - progress)));
            from.draw(canvas);
        }
        if (to != null) {
            to.setBounds(getBounds());
            to.setAlpha((int) (255 * progress));
            to.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
