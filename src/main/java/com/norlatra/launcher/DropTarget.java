package com.norlatra.launcher;

import android.graphics.Rect;

import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

/**
 * A view that takes drops. DragController picks the last added enabled target whose hit rect
 * holds the finger, and calls enter, over (on every move), exit, then acceptDrop and onDrop.
 */
public interface DropTarget extends DropTargetLib {

    boolean isDropEnabled();

    void onDrop(DragObject dragObject, DragOptions options);

    void onDragEnter(DragObject dragObject);

    void onDragOver(DropTargetLib.DragObjectLib dragObject);

    void onDragExit(DropTargetLib.DragObjectLib dragObject);

    boolean acceptDrop(DragObject dragObject);

    /** The target's hit area in drag layer coordinates. */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
