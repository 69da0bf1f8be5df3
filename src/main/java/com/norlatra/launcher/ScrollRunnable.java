package com.norlatra.launcher;

import toggle.GpsStatusHelper;

/**
 * Two roles. Built with a DragController it turns the workspace page while a drag rests at an
 * edge (direction 0 left, 1 right). Built with a GPS helper (mode 4) it shows the GPS state
 * (0 off, 1 on) on the helper's image.
 */
public final class ScrollRunnable implements Runnable {
    public int direction;
    public final int mode;
    public final Object target;

    public ScrollRunnable(DragController dragController) {
        this.mode = 0;
        this.target = dragController;
        this.direction = 1;
    }

    public ScrollRunnable(int value, int mode, GpsStatusHelper helper) {
        this.direction = value;
        this.mode = mode;
        this.target = helper;
    }

    @Override
    public void run() {
        if (mode == 4) {
            GpsStatusHelper helper = (GpsStatusHelper) target;
            if (helper.iconView != null) {
                helper.iconView.setImageResource(helper.iconIds[direction]);
            }
            return;
        }
        DragController dc = (DragController) target;
        Workspace workspace = dc.launcher.workspace;
        if (workspace == null) {
            return;
        }
        if (direction == 0) {
            workspace.scrollLeft();
        } else {
            workspace.scrollRight();
        }
        // One page per stay at the edge: the drag has to leave the zone and come back for the next.
        dc.scrollState = 0;
        dc.dragDistance = 0;
        if (dc.scrollTarget != null) {
            dc.scrollTarget.onExitScrollArea();
        }
        DragLayer dragLayer = dc.launcher.dragLayer;
        dragLayer.inScrollArea = false;
        dragLayer.invalidate();
    }
}
