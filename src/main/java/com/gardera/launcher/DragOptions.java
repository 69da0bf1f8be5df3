package com.gardera.launcher;

/**
 * Options of one drag, given to startDrag and passed on to listeners and to the drop target.
 */
public class DragOptions {

    /** Holds the drag back until the condition lets it start; null starts it at once. */
    public PreDragCondition preDragCondition;

    /** Set by the controller when the drop is a fling onto the delete target. */
    public boolean isFlingToDelete;

    /** A drop target skips its own drop animation when this is set. */
    public boolean skipDropAnimation;

    /**
     * Decides when a drag that began in pre-drag mode really starts, and hears when pre-drag mode
     * begins and ends.
     */
    public interface PreDragCondition {
        boolean shouldStartDrag(double distanceDragged);

        void onPreDragStart();

        /** dragStarted is true when the drag went on to start, false when it ended in pre-drag. */
        void onPreDragEnd(boolean dragStarted);
    }
}
