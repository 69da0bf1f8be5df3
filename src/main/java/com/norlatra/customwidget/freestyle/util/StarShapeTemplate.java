package com.norlatra.customwidget.freestyle.util;

import android.content.Context;
import android.view.View;

/**
 * Ten slots on a five-pointed star, code 104: even positions on the points (radius 40% of the
 * width), odd positions in the notches between them (radius 18%), clockwise from the top.
 */
public class StarShapeTemplate extends RingShapeTemplate {
    public StarShapeTemplate(Context context) {
        super(context);
    }

    @Override
    public int getGradeCount() {
        return 1;
    }

    @Override
    public int getCode() {
        return 104;
    }

    @Override
    public int getMinItemCount() {
        return 10;
    }

    @Override
    public int getMaxItemCount() {
        return 10;
    }

    @Override
    public ShapeView.PointPosition getPointPosition(int position, View view) {
        int width = getContext(this).getResources().getDisplayMetrics().widthPixels;
        int c = width / 2;
        float r = position % 2 == 0 ? width * 0.4f : width * 0.18f;
        double angle = Math.toRadians(36 * position - 90);
        return new ShapeView.PointPosition((int) (c + r * Math.cos(angle)), (int) (c + r * Math.sin(angle)));
    }
}
