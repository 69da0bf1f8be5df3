/*
 * Records where each touch went down on a popup shortcut row and, on a long press, starts a
 * launcher drag of that row's shortcut item, using the row's icon background as the drag view.
 * onTouch must see ACTION_DOWN before onLongClick runs, because the stored point keeps the icon
 * under the finger. The drag waits on the popup's pre-drag condition, and the popup is closed once
 * the drop completes.
 */
package com.gardera.launcher.popup;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.shortcuts.DeepShortcutView;
import com.norlatra.launcher.DragController;
import com.norlatra.launcher.DragObject;

/**
 * Long press on a shortcut row of the popup: the shortcut is dragged out (to the home screen)
 * from where the finger went down; the popup closes once the drag really moves.
 */
public class PopupItemDragHandler implements View.OnLongClickListener, View.OnTouchListener, DragSourceLib {
    private final PopupContainerWithArrow<?> popup;
    /**
     * Last ACTION_DOWN position, in the coordinates of the view that got the touch. It is shared
     * by every view this handler listens to, so it holds only the most recent press.
     */
    private final Point touchDown = new Point();

    public PopupItemDragHandler(PopupContainerWithArrow<?> popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown.set((int) event.getX(), (int) event.getY());
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener may sit on the row itself or on a direct child of it; for a child, the
        // parent is taken as the row.
        View row = v instanceof DeepShortcutView ? v : (View) v.getParent();
        // Returns false, leaving the long press unconsumed, when no row is found, when the row has
        // no bound item yet, or when the drag controller is not a DragController.
        if (!(row instanceof DeepShortcutView) || ((DeepShortcutView) row).workspaceItem == null
                || !(popup.launcher.getDragController() instanceof DragController)) {
            return false;
        }
        DeepShortcutView shortcut = (DeepShortcutView) row;
        Drawable icon = shortcut.iconView.getBackground();
        // A row bound without an icon has no background, so no drag starts.
        if (icon == null) {
            return false;
        }
        Rect bounds = new Rect();
        // Both rectangles are in drag-layer coordinates, so the touched view's offset can be
        // related to the icon's.
        app.device.BuildFlags.getBoundsInAncestor(popup.launcher.getDragLayer(), shortcut.iconView, bounds);
        Rect touchBounds = new Rect();
        app.device.BuildFlags.getBoundsInAncestor(popup.launcher.getDragLayer(), v, touchBounds);
        DragOptions options = new DragOptions();
        options.preDragCondition = popup.createPreDragCondition();
        // The drag-view offset moves the touch point from the touched view's frame into the
        // icon's. Example: a touch at (30, 20) in a view whose left/top is (100, 500), with the
        // icon at (110, 505), gives (30+100-110, 20+500-505) = (20, 15).
        ItemInfo info = shortcut.workspaceItem;
        ((DragController) popup.launcher.getDragController()).startDrag(icon, null, null, bounds.left, bounds.top,
                this, info, new Point(touchDown.x + touchBounds.left - bounds.left,
                        touchDown.y + touchBounds.top - bounds.top), null, 1f, 0f, options);
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        // Closes the popup when the drop is done, whether or not it succeeded.
        popup.close(false);
    }
}
