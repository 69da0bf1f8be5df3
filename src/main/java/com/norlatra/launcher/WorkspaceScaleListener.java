/*
 * Turns a two-finger pinch on the workspace into a workspace gesture. While the pinch runs, the
 * workspace touch state is 6. At the end, the change in finger span decides whether a spread, a
 * pinch or nothing is reported.
 */
package com.norlatra.launcher;

import android.view.ScaleGestureDetector;

public final class WorkspaceScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float startSpan;
    public final Workspace workspace;

    public WorkspaceScaleListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Returning true marks every scale step as handled, so the detector keeps tracking the
        // gesture without this listener doing anything per step.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.workspace.mTouchState = 6;
        // The span at the start is kept as the reference for the comparison in onScaleEnd.
        this.startSpan = scaleGestureDetector.getCurrentSpan();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        Workspace workspace = this.workspace;
        // The touch state is reset before any gesture is reported, so the handler sees an idle
        // workspace.
        workspace.mTouchState = 0;
        // Spreading by more than 200 pixels reports gesture 6, and pinching by more than 200
        // reports gesture 5. For example, a start of 300 and an end of 550 gives 6, while an end
        // of 150 gives 5. Changes of 200 or less report nothing.
        if (scaleGestureDetector.getCurrentSpan() - this.startSpan > 200.0f) {
            workspace.handleTwoFingersGesture(6);
        } else if (this.startSpan - scaleGestureDetector.getCurrentSpan() > 200.0f) {
            this.workspace.handleTwoFingersGesture(5);
        }
        super.onScaleEnd(scaleGestureDetector);
    }
}
