/*
 * Ease-out curve n(t+1)/(t+n) that maps 0 to 0 and 1 to 1; with tension 1, input 0.5 gives 1/1.5 ≈
 * 0.667.
 */
package com.norlatra.launcher;

import android.animation.TimeInterpolator;

public final class CurveInterpolator implements TimeInterpolator {
    public final float tension;

    public CurveInterpolator(final float tension) {
        this.tension = tension;
    }

    @Override
    public final float getInterpolation(final float n) {
        return (1.0f - this.tension / (this.tension + n)) / (1.0f - this.tension / (this.tension + 1.0f));
    }
}
