/*
 * Builds the guide overlay in code over a dimmed background: a centred hint, a tip under it, a 2
 * dp line near the left edge and a 48 dp round hand. While the view is attached, an endless
 * animator moves the hand down and, on each frame, runs ActionTask kind 15 with the display
 * metrics and this view. Detaching cancels the animator. A tap anywhere clears
 * Launcher.teachingShowing and removes the overlay from its parent.
 */
package com.norlatra.blurfilter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;

import app.launcher.tasks.ActionTask;

/**
 * The sidebar guide shown over the home screen: a hint, a tip, and a hand that moves down along a
 * line from the left edge. While it moves, the line follows the hand (ActionTask's last branch).
 */
public class TeachingView extends RelativeLayout {
    public final Launcher launcher;
    public final TextView hintView;
    public final TextView tipView;
    public final ImageView handView;
    public final View lineView;
    private ValueAnimator handAnimator;

    public TeachingView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        setBackgroundColor(0xB3000000);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dp = metrics.density;

        hintView = new TextView(launcher);
        // A generated id is needed so the tip can be placed BELOW the hint.
        hintView.setId(View.generateViewId());
        hintView.setText(R.string.teaching_hint);
        hintView.setTextColor(Color.WHITE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(CENTER_IN_PARENT);
        addView(hintView, hintParams);

        tipView = new TextView(launcher);
        tipView.setText(R.string.teaching_tip);
        tipView.setTextColor(Color.LTGRAY);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(BELOW, hintView.getId());
        tipParams.addRule(CENTER_HORIZONTAL);
        addView(tipView, tipParams);

        lineView = new View(launcher);
        lineView.setBackgroundColor(Color.WHITE);
        // With zero height the line draws nothing until something resizes it.
        LayoutParams lineParams = new LayoutParams(Math.round(2 * dp), 0);
        lineParams.leftMargin = Math.round(23 * dp);
        lineParams.topMargin = Math.round(120 * dp);
        addView(lineView, lineParams);

        handView = new ImageView(launcher);
        GradientDrawable hand = new GradientDrawable();
        hand.setShape(GradientDrawable.OVAL);
        hand.setColor(0xFFFFC107);
        hand.setSize(Math.round(48 * dp), Math.round(48 * dp));
        handView.setImageDrawable(hand);
        LayoutParams handParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The hand begins 100 dp down, 20 dp above the top of the line, before any translation.
        handParams.topMargin = Math.round(100 * dp);
        addView(handView, handParams);

        setOnClickListener(v -> {
            // The flag is cleared first. If the view has no ViewGroup parent, only the flag
            // changes.
            Launcher.teachingShowing = false;
            if (getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) getParent()).removeView(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The range is 160 dp in pixels, so at density 2 the hand moves from 0 to 320 px every 1.5
        // s, repeated without end.
        handAnimator = ValueAnimator.ofFloat(0f, 160f * metrics.density);
        handAnimator.setDuration(1500L);
        handAnimator.setRepeatCount(ValueAnimator.INFINITE);
        handAnimator.addUpdateListener(animation -> {
            handView.setTranslationY((Float) animation.getAnimatedValue());
            // The task runs inline on the animation frame, right after the hand moves, and is not
            // posted.
            new ActionTask(15, metrics, this).run();
        });
        handAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the infinite animator from running frames for a detached view. A new
        // animator is built on each attach.
        if (handAnimator != null) {
            handAnimator.cancel();
            handAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
