package com.norlatra.customwidget.freestyle.util;

import android.content.Context;

/**
 * Makes the template of a style position: 0 ring, 1 heart, 2 square, 3 star; null otherwise.
 * A saved shape code (101..104) is position + 101.
 */
public class ShapeTemplateFactory {
    public static ShapeView.ShapeTemplate decodePosition(Context context, int position) {
        switch (position) {
            case 0:
                return new RingShapeTemplate(context);
            case 1:
                return new HeartShapeTemplate(context);
            case 2:
                return new SquareShapeTemplate(context);
            case 3:
                return new StarShapeTemplate(context);
            default:
                return null;
        }
    }
}
