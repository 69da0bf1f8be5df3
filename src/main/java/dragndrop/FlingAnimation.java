package dragndrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

import com.gardera.launcher.DragOptions;
import com.norlatra.launcher.ButtonDropTarget;
import com.norlatra.launcher.DragObject;
import com.norlatra.launcher.DragView;
import com.norlatra.launcher.Launcher;

import app.launcher.tasks.DeferredTask;

/**
 * A drag flung toward the delete target: the drag view flies on along the fling, slowing down,
 * shrinking and fading, and then the drop is completed on the target as a drop on it would be.
 */
public final class FlingAnimation implements Runnable {
    public final DragObject dragObject;
    /** Pixels per second, from the drag's velocity tracker. */
    public final PointF velocity;
    public final ButtonDropTarget dropTarget;
    public final Launcher launcher;
    public final DragOptions dragOptions;

    public FlingAnimation(DragObject dragObject, PointF velocity, ButtonDropTarget dropTarget, Launcher launcher, DragOptions dragOptions) {
        this.dragObject = dragObject;
        this.velocity = velocity;
        this.dropTarget = dropTarget;
        this.launcher = launcher;
        this.dragOptions = dragOptions;
    }

    @Override
    public final void run() {
        final DragObject d = dragObject;
        final DragView view = d.dragView;
        // The view is ours until the fling ends; the controller must not remove it now.
        d.deferDragViewCleanup = true;
        view.setAnimatingDrop(true);
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        final float startScale = view.getScaleX();
        final long duration = 350L;
        // With a decelerating path the view covers about half of what the fling speed alone
        // would carry it in that time.
        final float distX = velocity.x * duration / 1000.0F / 2.0F;
        final float distY = velocity.y * duration / 1000.0F / 2.0F;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        anim.setDuration(duration);
        anim.setInterpolator(new DecelerateInterpolator(1.5F));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                view.setTranslationX(startX + distX * t);
                view.setTranslationY(startY + distY * t);
                float scale = startScale * (1.0F - 0.9F * t);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(1.0F - 0.9F * t);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Completes the drop, ends drag mode and removes the drag view.
                new DeferredTask(dropTarget, d, 1, view).run();
                // The controller left the end of the drag to us with the view (unless a new drag
                // has begun meanwhile).
                if (!launcher.dragController.isDragging()) {
                    launcher.dragController.notifyDragEnd();
                }
            }
        });
        anim.start();
    }
}
