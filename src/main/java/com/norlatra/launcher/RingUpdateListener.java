package com.norlatra.launcher;

import android.animation.ValueAnimator;

/**
 * Grows the folder ring by up to 30% of the preview size while it opens (mode 0) and shrinks it
 * back while it closes (any other mode).
 */
public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FolderRingAnimator ring;
    public final int previewSize;
    public final int mode;

    public RingUpdateListener(FolderRingAnimator ring, int previewSize, int mode) {
        this.ring = ring;
        this.previewSize = previewSize;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        float growth = mode == 0 ? progress : 1.0F - progress;
        ring.ringSize = (1.0F + growth * 0.3F) * previewSize;
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }
        ring.folderIcon.invalidate();
    }
}
