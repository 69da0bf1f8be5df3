package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A paged view whose items can be dragged out. `dragging` is set while one of its items is being
 * dragged, so pages can keep their lists still during the drag.
 */
public abstract class PagedViewWithDraggableItems extends PagedView {
    public static boolean dragging;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
