package com.gardera.launcher;

import android.view.View;

/** Performs a view's long press once it has been held long enough (ActionRunnable kind 15). */
public class CheckLongPressHelper {
    public final View view;
    public boolean hasPerformedLongPress;

    public CheckLongPressHelper(View view) {
        this.view = view;
    }

    public void triggerLongPress() {
        if (view.getParent() != null && view.hasWindowFocus() && !hasPerformedLongPress) {
            if (view.performLongClick()) {
                view.setPressed(false);
                hasPerformedLongPress = true;
            }
        }
    }
}
