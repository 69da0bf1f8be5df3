package com.gardera.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.gardera.launcher.util.TouchController;

/**
 * A view that floats over the home screen in the drag layer (popups, option menus). Each kind has
 * a type bit, so callers can close or find the open ones of some kinds.
 */
public abstract class AbstractFloatingView extends LinearLayout implements TouchController {
    public static final int TYPE_ALL = 0xffff;

    protected boolean mIsOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public final void close(boolean animate) {
        handleClose(animate);
    }

    protected abstract void handleClose(boolean animate);

    protected abstract boolean isOfType(int type);

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }

    /** The first open floating view of the given types, or null. */
    public static AbstractFloatingView getOpenView(LauncherLib launcher, int type) {
        android.view.ViewGroup dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return null;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Closes every open floating view of the given types. */
    public static void closeOpenViews(LauncherLib launcher, boolean animate, int type) {
        android.view.ViewGroup dragLayer = launcher.getDragLayer();
        if (dragLayer == null) {
            return;
        }
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    view.close(animate);
                }
            }
        }
    }
}
