package com.gardera.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Hosts one system app widget on a home screen page. A long press on it is passed on as the
 * view's long click, so the widget can be picked up like an icon.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    /** The items shown inside the widget, when the launcher fills it itself. */
    public ArrayList items;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus()) {
                pendingLongPress = false;
                performLongClick();
            }
        }
    };
    private boolean pendingLongPress;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean longPressed = !pendingLongPress && ev.getAction() != MotionEvent.ACTION_DOWN;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pendingLongPress = true;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
            default:
                break;
        }
        // Once the long press fired, the gesture is ours.
        return longPressed;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        pendingLongPress = false;
        removeCallbacks(longPress);
    }
}
