/*
 * Scales a DragView evenly on both axes as an animator runs, and cancels the animator once the
 * view has left its window.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;

public final class ScaleAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final float fromScale;
    public final float toScale;
    public final DragView dragView;

    public ScaleAnimatorUpdater(DragView dragView, float f, float f2) {
        this.dragView = dragView;
        this.fromScale = f;
        this.toScale = f2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DragView dragView = this.dragView;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // From 1.0 to 1.2 at fraction 0.5: 0.2*0.5 + 1.0 = 1.1.
        float f = (this.toScale - this.fromScale) * floatValue + this.fromScale;
        dragView.setScaleX(f);
        dragView.setScaleY(f);
        // The detached check runs only when LauncherFlags.atLeastKitKat is true.
        if (LauncherFlags.atLeastKitKat && !dragView.isAttachedToWindow()) {
            valueAnimator.cancel();
        }
    }
}
