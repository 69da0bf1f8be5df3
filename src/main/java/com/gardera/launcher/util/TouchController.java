package com.gardera.launcher.util;

import android.view.MotionEvent;

/**
 * A part of the launcher that may take over the touch stream from the drag layer.
 */
public interface TouchController {
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    boolean onControllerTouchEvent(MotionEvent ev);
}
