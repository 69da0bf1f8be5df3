package com.norlatra.launcher;

import android.view.View;

/**
 * One axis of the drag view's icon parallax: the foreground layer trails the finger by value,
 * kept within plus or minus range, and eases back to rest as the drag slows.
 */
public final class SpringFloatValue {
    public final View view;
    public final float range;
    public float value;

    public SpringFloatValue(View view, float range) {
        this.view = view;
        this.range = range;
    }

    /** Pushes the layer by delta (against the finger's step), then lets it ease half way back. */
    public final void push(float delta) {
        value = Math.max(-range, Math.min(range, value * 0.5F + delta));
        view.invalidate();
    }
}
