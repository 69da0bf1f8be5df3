/*
 * Consumer with three behaviours chosen by mode: it feeds motion events into a velocity tracker
 * created lazily on the target helper, ignores the value, or passes an Integer to an int callback.
 */
package com.norlatra.launcher;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.function.Consumer;

import support.IntValueCallback;

public final class MultiTypeConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public MultiTypeConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                MotionEvent ev = (MotionEvent) value;
                com.android.billingclient.api.FlingToDeleteHelper tracker = (com.android.billingclient.api.FlingToDeleteHelper) target;
                // The tracker is obtained once and then reused, so every event in a gesture adds
                // to the same velocity history.
                if (tracker.d == null) {
                    tracker.d = VelocityTracker.obtain();
                }
                VelocityTracker velocityTracker = (VelocityTracker) tracker.d;
                velocityTracker.addMovement(ev);
                return;
            case 1:
                // Nothing to do for this consumer
                return;
            default:
                ((IntValueCallback) target).onValue((Integer) value);
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        int i = mode;
        return Consumer.super.andThen(consumer);
    }
}
