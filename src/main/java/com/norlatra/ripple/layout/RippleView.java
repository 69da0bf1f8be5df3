package com.norlatra.ripple.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import drawable.RippleEffectDrawable;

/** A frame that shows a touch ripple over its children (UiTask kind 19 redraws it). */
public class RippleView extends FrameLayout {
    public final RippleEffectDrawable ripple = new RippleEffectDrawable(0x33000000);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setForeground(ripple);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ripple.onTouch(event);
        return false;
    }
}
