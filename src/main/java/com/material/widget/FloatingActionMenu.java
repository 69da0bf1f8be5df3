/*
 * Vertical layout whose last inflated child is the menu button and whose other children are the
 * items, which stay hidden until the menu opens. A single ValueAnimator, reached through
 * animationState's two nested holders, turns the button, and its update listener copies each value
 * into menuButton's rotation. close turns the button back from endValue to startValue, drops
 * everything posted on uiHandler and hides the items again.
 */
package com.material.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import anim.AnimatorHolder;
import app.listeners.ClickDispatcher;

/**
 * A round menu button with its items above it. A click on the button opens the menu
 * (ClickDispatcher kind 2): the button turns by 45 degrees and the items show one after another;
 * another click closes it.
 */
public class FloatingActionMenu extends LinearLayout {
    public boolean opened;
    public final AnimationState animationState = new AnimationState();
    public int animationDuration = 300;
    public int animationDelay = 50;
    public int buttonCount;
    public View menuButton;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** The button's turn: outer holder's value is the inner holder, whose value is the animator. */
    public static final class AnimationState {
        public AnimatorHolder animatorHolder;
        public float startValue;
        public float endValue;
        public TimeInterpolator interpolator;
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ValueAnimator turn = new ValueAnimator();
        // The null check covers frames that arrive before onFinishInflate has chosen the button.
        turn.addUpdateListener(animation -> {
            if (menuButton != null) {
                menuButton.setRotation((Float) animation.getAnimatedValue());
            }
        });
        AnimatorHolder inner = new AnimatorHolder(this, 0);
        inner.value = turn;
        animationState.animatorHolder = new AnimatorHolder(this, 0);
        animationState.animatorHolder.value = inner;
        animationState.startValue = 0f;
        animationState.endValue = 45f;
        animationState.interpolator = new OvershootInterpolator();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // buttonCount includes the button itself, so the items are children 0 to buttonCount - 2.
        // A menu with only one child has no items.
        buttonCount = getChildCount();
        if (buttonCount > 0) {
            menuButton = getChildAt(buttonCount - 1);
            menuButton.setOnClickListener(new ClickDispatcher(this, 2));
            for (int i = 0; i < buttonCount - 1; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public void close() {
        opened = false;
        // Unwraps the outer holder and then the inner one to reach the animator built in the
        // constructor.
        ValueAnimator turn = (ValueAnimator) ((AnimatorHolder) animationState.animatorHolder.value).value;
        // Cancelling first stops an opening turn in flight before its values and duration are
        // replaced.
        turn.cancel();
        turn.setFloatValues(animationState.endValue, animationState.startValue);
        turn.setDuration(animationDuration);
        turn.start();
        // A null token removes every callback and message on uiHandler, so no item queued to
        // appear can show after closing.
        uiHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(GONE);
            }
        }
    }
}
