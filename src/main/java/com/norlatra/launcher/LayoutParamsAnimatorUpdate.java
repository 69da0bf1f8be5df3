/*
 * Animator listener that moves a cell layout child. It blends the layout-param x and y between the
 * start and end points by the animated float fraction, then requests layout.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.view.View;

public final class LayoutParamsAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final CellLayout.LayoutParams lp;
    public final int startX;
    public final int endX;
    public final int startY;
    public final int endY;
    public final View view;

    public LayoutParamsAnimatorUpdate(CellLayout.LayoutParams layoutParams, int startX, int endX, int startY, int endY, View view) {
        this.lp = layoutParams;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Linear blend truncated to int: start 0, end 100 and fraction 0.255 give 25. Fractions
        // outside 0 to 1 extrapolate past the ends.
        this.lp.x = (int) (((float) this.startX) * (1.0f - floatValue) + (((float) this.endX) * floatValue));
        this.lp.y = (int) (((float) this.startY) * (1.0f - floatValue) + (((float) this.endY) * floatValue));
        this.view.requestLayout();
    }
}
