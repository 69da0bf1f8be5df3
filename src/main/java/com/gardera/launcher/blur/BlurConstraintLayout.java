/*
 * Gives a ConstraintLayout a default translucent backdrop. The two shorter constructors chain to
 * the three-argument one, so the same fallback applies however the view is created.
 */
package com.gardera.launcher.blur;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout drawn over a dimmed, frosted backdrop.
 */
public class BlurConstraintLayout extends ConstraintLayout {
    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background from XML or a style wins; the fill is set only when none came.
        if (getBackground() == null) {
            setBackgroundColor(Color.argb(0xB0, 0x20, 0x20, 0x28));
        }
    }
}
