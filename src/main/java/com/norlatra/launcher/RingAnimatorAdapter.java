package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Mode 0 (open): the folder icon's own background hides while the ring stands in for it. Any
 * other mode (close): once the ring has shrunk back, it goes and the background shows again.
 */
public final class RingAnimatorAdapter extends AnimatorListenerAdapter {
    public final FolderRingAnimator ring;
    public final int mode;

    public RingAnimatorAdapter(FolderRingAnimator ring, int mode) {
        this.ring = ring;
        this.mode = mode;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (mode == 0) {
            ring.folderIcon.previewBackground.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (mode != 0) {
            ring.ringSize = 0.0F;
            ring.folderIcon.previewBackground.setVisibility(View.VISIBLE);
            ring.folderIcon.invalidate();
        }
    }
}
