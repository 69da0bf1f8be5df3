/*
 * Runs a stored Runnable when an animation ends. callbackType 0 tolerates a null action; any other
 * value runs it unconditionally.
 */
package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunOnAnimationEndListener extends AnimatorListenerAdapter {
    public final int callbackType;
    public final Runnable endAction;

    public RunOnAnimationEndListener(Runnable endAction, int callbackType) {
        super();
        this.callbackType = callbackType;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (callbackType) {
            case 0:
                // Only type 0 checks for null before running the action.
                if (endAction != null) {
                    endAction.run();
                }
                return;
            case 1:
                endAction.run();
                return;
            default:
                endAction.run();
                return;
        }
    }
}
