package com.norlatra.launcher;

import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.dragndrop.DraggableView;
import com.gardera.launcher.model.data.ItemInfo;

/**
 * The state of the drag in progress, made by DragController.startDrag. x and y are the finger in
 * the current drop target's coordinates; xOffset and yOffset the touch point inside the drag view.
 */
public class DragObject extends DropTargetLib.DragObjectLib {
    public int x = -1;
    public int y = -1;
    public int xOffset = -1;
    public int yOffset = -1;
    /** Set once the drop (or cancel) has happened. */
    public boolean dragComplete;
    public DragView dragView;
    public ItemInfo dragInfo;
    public DragSourceLib dragSource;
    /** True when the drag was cancelled rather than dropped. */
    public boolean cancelled;
    /** A target that animates the drag view itself sets this; the controller then leaves it. */
    public boolean deferDragViewCleanup;
    public DraggableView originalView;
    /** Set once the finger has moved past the touch slop. */
    public boolean movedPastSlop;
}
