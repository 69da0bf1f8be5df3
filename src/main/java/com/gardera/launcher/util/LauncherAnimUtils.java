/*
 * Holds a uniform scale property for view animators and a thin ValueAnimator factory.
 */
package com.gardera.launcher.util;

import android.animation.ValueAnimator;
import android.util.FloatProperty;
import android.view.View;

/**
 * Properties for animating launcher views.
 */
public final class LauncherAnimUtils {
    /** Scales a view uniformly in x and y. */
    public static final FloatProperty<View> SCALE_PROPERTY = new FloatProperty<View>("scale") {
        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
            view.setScaleY(value);
        }

        @Override
        public Float get(View view) {
            // Reads only scaleX, so on a view whose x and y scales differ, an animation starts
            // from its x scale and then forces both scales equal.
            return view.getScaleX();
        }
    };

    public static ValueAnimator ofFloat(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    private LauncherAnimUtils() {
    }
}
