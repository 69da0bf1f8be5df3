package com.gardera.launcher;

import android.view.View;

import com.norlatra.launcher.DragObject;

/**
 * Where a drag came from. It hears how the drag ended so it can keep, move or drop its item.
 */
public interface DragSourceLib {

    /**
     * target is the view dropped on (null when cancelled or dropped on nothing); success tells
     * whether the target took the item.
     */
    void onDropCompleted(View target, DragObject dragObject, boolean isFlingToDelete, boolean success);
}
