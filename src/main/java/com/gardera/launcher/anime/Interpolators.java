package com.gardera.launcher.anime;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Shared interpolators of the launcher's animations.
 */
public final class Interpolators {
    public static final Interpolator LINEAR = new LinearInterpolator();
    /** Movement of a dropped view: fast start, soft landing. */
    public static final Interpolator MOTION = new DecelerateInterpolator(1.5f);
    /** Fading out at the end of a drop. */
    public static final Interpolator FADE = new AccelerateInterpolator(2f);
    public static final Interpolator SCALE_DOWN = new PathInterpolator(0.4f, 0f, 1f, 1f);

    private Interpolators() {
    }
}
