/*
 * Abstract base for drag animations whose single target object changes type with the constructor:
 * the no-argument form makes a bounded ArrayDeque that recycle fills, while syncWidth expects a
 * FolderIcon passed in.
 */
package app.lru;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlatra.launcher.DragLayer;
import com.gardera.launcher.DragOptions;
import com.norlatra.launcher.DragView;
import com.norlatra.launcher.FolderIcon;
import com.norlatra.launcher.RunOnAnimationEndListener;

import app.util.Util;

import java.util.ArrayDeque;

public abstract class DragAnimator {

    public final Object target;

    public abstract void animateDrag(DragLayer dragLayer, DragView dragView, Rect from, Rect to, float scale, int duration, Runnable onComplete);

    public abstract void draw(Canvas canvas);

    public abstract DragOptions getDragInfo();

    public abstract long getDuration();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void setSize(int drawableWidth, int viewWidth);

    public void syncWidth(Drawable drawable) {
        // A drawable whose bounds still have zero width falls back to its intrinsic width.
        setSize(drawable.getBounds().width() == 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width(), ((FolderIcon) this.target).getMeasuredWidth());
    }

    public void recycle(Poolable poolable) {
        ArrayDeque queue = (ArrayDeque) this.target;
        // The queue holds at most 20 items; anything recycled beyond that is simply not kept and
        // is left to garbage collection.
        if (queue.size() < 20) {
            queue.offer(poolable);
        }
    }

    public abstract void drawTarget(Drawable drawable, int i, RunOnAnimationEndListener runOnAnimationEndListener);

    public DragAnimator() {
        // reading the table makes sure Util is initialized first
        char[] chars = Util.CHAR_TABLE;
        // Capacity 20 matches the limit that recycle enforces.
        this.target = new ArrayDeque(20);
    }

    public DragAnimator(Object target) {
        this.target = target;
    }

    public void setDuration(long duration) {
        ((DragAnimator) this.target).setDuration(duration);
    }
}
