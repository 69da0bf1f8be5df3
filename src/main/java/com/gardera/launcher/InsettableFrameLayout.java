package com.gardera.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose children may opt out of the window insets it applies. */
public class InsettableFrameLayout extends FrameLayout {
    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** The child is placed by its margins alone, without the insets. */
        public boolean ignoreInsets;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
