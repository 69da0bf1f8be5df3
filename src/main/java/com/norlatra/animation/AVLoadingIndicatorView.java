/*
 * A plain View with the two standard constructors. drawable is static, so one
 * LoadingIndicatorDrawable is shared by every instance and outlives any one of them.
 */
package com.norlatra.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.loading.LoadingIndicatorDrawable;

/**
 * The loading spinner view; app.loading.VisibilityRunnable shows and hides it.
 */
public class AVLoadingIndicatorView extends View {
    public static LoadingIndicatorDrawable drawable;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
