/*
 * A TextView that offers each key press and release to KeyNavHelper.handleKeyEvent first.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class AccessibleTabView extends TextView {

    public AccessibleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The normal TextView handling runs only when the helper returns false, so a handled key
        // never reaches it.
        return KeyNavHelper.handleKeyEvent(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyNavHelper.handleKeyEvent(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public AccessibleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
