package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * While the drop animation of FolderPreviewRenderer runs, the preview draws only the animated
 * icon (folderOpen); at the end it draws the items again and the end listener, if any, runs.
 */
public final class AnimationEndCallback extends AnimatorListenerAdapter {
    public final int mode;
    public final FolderPreviewRenderer renderer;
    public final RunOnAnimationEndListener endListener;

    public AnimationEndCallback(int mode, FolderPreviewRenderer renderer, RunOnAnimationEndListener endListener) {
        this.mode = mode;
        this.renderer = renderer;
        this.endListener = endListener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        renderer.folderOpen = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        renderer.folderOpen = false;
        ((View) renderer.target).invalidate();
        if (endListener != null) {
            endListener.onAnimationEnd(animation);
        }
    }
}
