package com.gardera.launcher.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sheet listing all widgets. It opens by sliding its content up (openAnimator) with the list's
 * layout frozen, then fading the content in (ActionRunnable kind 18).
 */
public class WidgetsFullSheet extends FrameLayout {
    public final RecyclerView recyclerView;
    public final View contentView;
    public final Animator openAnimator;

    public WidgetsFullSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        contentView = recyclerView;
        addView(contentView);
        openAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, getResources().getDisplayMetrics().heightPixels, 0f);
    }
}
