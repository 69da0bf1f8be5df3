package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * While the drop animation of FolderPreviewDrawer runs, the preview draws only the animated icon;
 * at the end it draws the items again and the end listener, if any, runs.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final FolderPreviewDrawer drawer;
    public final RunOnAnimationEndListener endListener;

    public AnimationEndListener(int mode, FolderPreviewDrawer drawer, RunOnAnimationEndListener endListener) {
        this.mode = mode;
        this.drawer = drawer;
        this.endListener = endListener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        drawer.isAnimatingIcon = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        drawer.isAnimatingIcon = false;
        ((View) drawer.target).invalidate();
        if (endListener != null) {
            endListener.onAnimationEnd(animation);
        }
    }
}
