package com.gardera.launcher.quickoption

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/** Interpolators of the popup's open and close animations. */
object QuickOptionAnimationCreator {
    /** Grows fast and settles with a slight overshoot. */
    @JvmField
    val SCALE_INTERPOLATOR: Interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1.1f)
}
