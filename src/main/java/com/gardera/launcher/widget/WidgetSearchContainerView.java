package com.gardera.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around a search widget's text field; its clear button (ActionClickListener mode 3)
 * empties the field and hides the keyboard through this view's context.
 */
public class WidgetSearchContainerView extends FrameLayout {
    public WidgetSearchContainerView(Context context) {
        super(context);
    }

    public WidgetSearchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
