package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A sidebar card. The sidebar calls onStart and refresh when it shows, and unregisterAll when it
 * goes; cards override what they need.
 */
public abstract class BaseContainer extends FrameLayout {
    /** Card layout: weather and memory/storage cards instead of the flavour's tool cards. */
    public static boolean cardLayout = true;

    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean useCardLayout() {
        return cardLayout;
    }

    public void onStart() {
    }

    public void refresh() {
    }

    public void unregisterAll() {
    }
}
