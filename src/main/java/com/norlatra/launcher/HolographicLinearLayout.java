package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A linear layout that redraws its state when its focus changes. */
public class HolographicLinearLayout extends LinearLayout {
    /** The focus the drawable state was last built for. */
    public boolean lastFocused;

    public HolographicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnFocusChangeListener(new FocusHighlightListener(this, 1));
    }
}
