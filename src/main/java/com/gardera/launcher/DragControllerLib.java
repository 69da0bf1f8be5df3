package com.gardera.launcher;

/**
 * What a drag driver tells the controller running a drag: the finger moved, lifted (a drop, which
 * may be a fling) or the drag was cancelled.
 */
public interface DragControllerLib {

    void dropWithFling(float x, float y);

    void endDrag();

    void moveDrag(float x, float y);

    /** Told when a drag starts and when it ends, whatever its outcome. */
    interface DragListenerLib {
        void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options);

        void onDragEnd();
    }
}
