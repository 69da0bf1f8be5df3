package com.norlatra.launcher;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves focus between the tabs of a tab bar with the left and right keys.
 */
public final class KeyNavHelper {
    private KeyNavHelper() {
    }

    /** True when the key moved the focus (on key down) or belonged to such a move (key up). */
    public static boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        int target;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            target = index - 1;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            target = index + 1;
        } else {
            return false;
        }
        if (target < 0 || target >= parent.getChildCount()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            parent.getChildAt(target).requestFocus();
        }
        return true;
    }
}
