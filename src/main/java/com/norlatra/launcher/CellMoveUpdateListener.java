/*
 * Moves a CellLayout child between two cell-coordinate positions as a ValueAnimator runs, writing
 * interpolated x and y into its layout params and asking for a new layout on every frame.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.view.View;

public final class CellMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CellLayout.LayoutParams lp;
    public final int oldX;
    public final int newX;
    public final int oldY;
    public final int newY;
    public final View child;

    public CellMoveUpdateListener(CellLayout.LayoutParams lp, int oldX, int newX, int oldY, int newY, View child) {
        this.lp = lp;
        this.oldX = oldX;
        this.newX = newX;
        this.oldY = oldY;
        this.newY = newY;
        this.child = child;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = (Float) animator.getAnimatedValue();
        float f = 1.0f - floatValue;
        // Linear blend truncated to int: old 0 and new 100 at fraction 0.25 give 0*0.75 + 0.25*100
        // = 25.
        this.lp.setX((int) ((this.oldX * f) + (floatValue * ((float) this.newX))));
        this.lp.setY((int) ((f * this.oldY) + (floatValue * ((float) this.newY))));
        this.child.requestLayout();
    }
}
