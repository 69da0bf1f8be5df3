package com.gardera.launcher;

/**
 * Something a dragged item can be dropped on. The launcher's own targets extend it with their
 * callbacks.
 */
public interface DropTargetLib {

    /** The state of a drag as listeners see it; the launcher's DragObject fills it in. */
    class DragObjectLib {
    }
}
