/*
 * Steers an animator's play time during its first updates, based on the static frameTime value
 * compared with its value at the first update. The constructor registers this listener on the
 * animator, and onAnimationStart registers it again and runs one update at once. Each update then
 * does one of three things: holds the play time at 0, moves it to 16 ms once, or posts a
 * DelayedCall to the target view. The three static fields are shared by every instance.
 */
package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationFrameListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public static FrameSync frameSync;
    public static long frameTime;
    public static boolean smoothingEnabled;
    public long startTime;
    public boolean updating;
    public boolean frameSkipped;
    public long lastFrameTime;
    public View targetView;

    public AnimationFrameListener(ObjectAnimator animator, View target) {
        lastFrameTime = -1L;
        targetView = target;
        animator.addUpdateListener(this);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        ValueAnimator valueAnimator = (ValueAnimator) animation;
        valueAnimator.addUpdateListener(this);
        onAnimationUpdate(valueAnimator);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        long now = System.currentTimeMillis();
        // Only the first update sees -1. At that point startTime captures frameTime and
        // lastFrameTime captures the wall-clock time. Neither is changed later, so the 1000 ms
        // windows below count from this first update.
        if (lastFrameTime == -1L) {
            startTime = frameTime;
            lastFrameTime = now;
        }
        // The updating flag stops re-entry, because setCurrentPlayTime below calls the update
        // listeners again synchronously.
        if (updating || !smoothingEnabled) {
            return;
        }
        if (animation.getCurrentPlayTime() >= animation.getDuration()) {
            return;
        }
        updating = true;
        long deltaFromStart = frameTime - startTime;
        View view = targetView;
        // Example with startTime 100: at frameTime 100 within a second, the root view is
        // invalidated and play time is held at 0. At frameTime 101, 20 ms after the first update,
        // play time jumps once to 16 ms. At 102 or later, a DelayedCall is posted.
        if (deltaFromStart == 0L && now < lastFrameTime + 1000) {
            view.getRootView().invalidate();
            animation.setCurrentPlayTime(0L);
        } else if (deltaFromStart == 1L && now < lastFrameTime + 1000 && !frameSkipped && now > lastFrameTime + 16L) {
            animation.setCurrentPlayTime(16L);
            frameSkipped = true;
        } else {
            if (deltaFromStart > 1L) {
                view.post(new DelayedCall(4, this, animation));
            }
        }
        updating = false;
    }

    public AnimationFrameListener() {}
}
