package com.norlatra.launcher;

/**
 * A drop target that pages when the drag rests near its left or right edge. direction is 0 for
 * the left edge and 1 for the right one (swapped in right-to-left layouts).
 */
public interface ScrollableDropTarget {

    /** Returns whether the target will scroll that way. */
    boolean onEnterScrollArea(int x, int y, int direction);

    boolean onExitScrollArea();
}
