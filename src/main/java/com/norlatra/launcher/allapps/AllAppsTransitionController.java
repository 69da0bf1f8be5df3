package com.norlatra.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.norlatra.launcher.appselect.SimpleAllAppsView;

import app.ui.task.UiTask;

/** Slides the all-apps view up into place; at the end the view is shown (UiTask kind 15). */
public class AllAppsTransitionController {
    public final SimpleAllAppsView appsView;

    public AllAppsTransitionController(SimpleAllAppsView appsView) {
        this.appsView = appsView;
    }

    public void open() {
        ObjectAnimator slide = ObjectAnimator.ofFloat(appsView, View.TRANSLATION_Y, appsView.getHeight(), 0f);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                appsView.post(new UiTask(AllAppsTransitionController.this, 15));
            }
        });
        slide.start();
    }
}
