/*
 * Forwards a drag's touch events to the controller. Each event first goes to the secondary
 * consumer, then a move becomes moveDrag, a lift becomes dropWithFling and a cancel becomes
 * endDrag. Both handlers return true, so the driver claims every event it sees.
 */
package com.gardera.launcher.dragndrop;

import android.view.MotionEvent;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;

import java.util.function.Consumer;

/**
 * Turns the touch events of a running drag into moves, a drop or a cancel for the controller.
 * Every event also goes to the secondary consumer (the fling helper's velocity tracker).
 */
public class DragDriver {
    public final DragControllerLib controller;
    public final Consumer<MotionEvent> secondaryConsumer;

    public DragDriver(DragControllerLib controller, Consumer<MotionEvent> secondaryConsumer) {
        this.controller = controller;
        this.secondaryConsumer = secondaryConsumer;
    }

    /**
     * options is not read here; the driver needs only the controller and the consumer.
     */
    public static DragDriver create(DragControllerLib controller, DragOptions options, Consumer secondaryConsumer) {
        return new DragDriver(controller, secondaryConsumer);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        secondaryConsumer.accept(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                controller.moveDrag(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Moving to the lift point first makes the drop land where the finger left the
                // screen, not at the last MOVE position.
                controller.moveDrag(ev.getX(), ev.getY());
                controller.dropWithFling(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                controller.endDrag();
                break;
        }
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        secondaryConsumer.accept(ev);
        switch (ev.getActionMasked()) {
            // While intercepting, moves are not forwarded; only a lift drops and a cancel ends the
            // drag.
            case MotionEvent.ACTION_UP:
                controller.dropWithFling(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                controller.endDrag();
                break;
        }
        return true;
    }
}
