package com.norlatra.launcher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The terms shown on the first start over the home screen. Its accept button hides it and shows
 * nextView; its decline button closes the activity.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    /** Shown once the terms are accepted; may be null. */
    public android.view.View nextView;
    public Activity activity;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
