/*
 * Builds the default-home guide in code: a dimmed full-screen layer holding a centred column with
 * the app's label and the hand view. The column starts transparent, and both animators are only
 * created here. A task posted 300 ms later is given the activity and works from its fields.
 */
package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.task.UiTask;

/**
 * Shows how to make this app the default home: the hint fades in (showAnimator), the hand moves
 * onto it (handAnimator) and taps (UiTask kind 23). A tap anywhere closes the guide.
 */
public class GuideSetDefaultActivity extends Activity {
    public View contentView;
    public GuideSetDefaultView guideView;
    public Animator showAnimator;
    public Animator handAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are dp converted to pixels. At density 3 the hand is 120 px square and starts 180
        // px below its place.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText(getApplicationInfo().loadLabel(getPackageManager()));
        hint.setTextColor(0xFFFFFFFF);
        content.addView(hint);
        guideView = new GuideSetDefaultView(this, null);
        content.addView(guideView, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        contentView = content;
        // Alpha has to be 0 here, or the column would show at full opacity during the 300 ms wait
        // before it fades in.
        contentView.setAlpha(0f);
        showAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f).setDuration(300L);
        handAnimator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, 60 * density, 0f).setDuration(500L);
        // Posting on contentView runs the task on the UI thread, and the delay equals
        // showAnimator's duration.
        contentView.postDelayed(new UiTask(this, 23), 300L);
    }
}
