package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

/**
 * The bar of drop-target buttons (remove, ...) at the top of the screen. It shows while a drag
 * runs. A button that animates a drop into itself sets dropping: the bar then stays up through
 * the controller's end of the drag, until the button's drop ends it (DeferredTask 1).
 */
public class SearchDropTargetBar extends LinearLayout implements DragControllerLib.DragListenerLib {
    public boolean dropping;

    public SearchDropTargetBar(Context context) {
        this(context, null);
    }

    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hooks the bar and its buttons up to the launcher and the drag controller: each button
     * becomes a drag listener and a drop target.
     */
    public void setup(Launcher launcher, DragController dragController) {
        dragController.addDragListener(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                ButtonDropTarget target = (ButtonDropTarget) child;
                target.launcher = launcher;
                target.searchDropTargetBar = this;
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
            }
        }
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        dropping = false;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDragEnd() {
        if (dropping) {
            // A button is still animating the drop; its end calls this again.
            dropping = false;
            return;
        }
        setVisibility(View.INVISIBLE);
    }
}
