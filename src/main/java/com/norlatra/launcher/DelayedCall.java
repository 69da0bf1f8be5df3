package com.norlatra.launcher;

import android.animation.ValueAnimator;

/**
 * A call made later, chosen by kind. 4: the first-frame listener leaves the animator it watched.
 */
public final class DelayedCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelayedCall(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((ValueAnimator) argument).removeUpdateListener((AnimationFrameListener) target);
                return;
            default:
        }
    }
}
