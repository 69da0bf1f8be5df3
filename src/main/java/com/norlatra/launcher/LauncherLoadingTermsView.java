package com.norlatra.launcher;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.ClickDispatcher;
import com.norlatra.slidingmenu.BaseActivity;
import com.norlatra.slidingmenu.lib.SlidingMenu;

/**
 * The terms shown on the first start over the home screen (until IsFirstRunWelcome of the
 * AppStartFirstActions preferences is false); the sidebar stays off while they show. Its accept
 * button (LauncherClickListener kind 1) hides it and shows nextView; its decline button
 * (ClickDispatcher kind 1) closes the activity.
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.terms_accept).setOnClickListener(new LauncherClickListener(this, 1));
        findViewById(R.id.terms_decline).setOnClickListener(new ClickDispatcher(this, 1));
        if (getContext().getSharedPreferences("AppStartFirstActions", 0).getBoolean("IsFirstRunWelcome", true)) {
            setVisibility(VISIBLE);
            if (activity instanceof BaseActivity) {
                ((SlidingMenu) ((BaseActivity) activity).slidingHelper.second).viewAbove.enabled = false;
            }
        }
    }
}
