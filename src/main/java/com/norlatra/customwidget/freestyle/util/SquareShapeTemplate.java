package com.norlatra.customwidget.freestyle.util;

import android.content.Context;
import android.view.View;

/**
 * Four slots in a 2x2 square, code 103. Slot views and clicks as in the ring.
 */
public class SquareShapeTemplate extends RingShapeTemplate {
    public SquareShapeTemplate(Context context) {
        super(context);
    }

    @Override
    public int getGradeCount() {
        return 1;
    }

    @Override
    public int getCode() {
        return 103;
    }

    @Override
    public int getMinItemCount() {
        return 4;
    }

    @Override
    public int getMaxItemCount() {
        return 4;
    }

    /** Centres at a quarter and three quarters of the width: width 1080 puts slot 3 at (810, 810). */
    @Override
    public ShapeView.PointPosition getPointPosition(int position, View view) {
        int width = getContext(this).getResources().getDisplayMetrics().widthPixels;
        int x = (position % 2 == 0 ? 1 : 3) * width / 4;
        int y = (position / 2 == 0 ? 1 : 3) * width / 4;
        return new ShapeView.PointPosition(x, y);
    }
}
