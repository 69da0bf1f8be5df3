package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Moves FolderPreviewRenderer's animated ring item from where the dropped icon starts (startX,
 * startY, at its own size) into its place in the preview (ring) as the animation runs from 0 to 1.
 */
public final class PreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FolderPreviewRenderer renderer;
    public final float startX;
    public final PreviewItemParams ring;
    public final float startY;
    public final int mode;

    public PreviewUpdateListener(FolderPreviewRenderer renderer, float startX, PreviewItemParams ring, float startY, int mode) {
        this.renderer = renderer;
        this.startX = startX;
        this.ring = ring;
        this.startY = startY;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        PreviewItemParams anim = renderer.previewRing;
        Drawable d = anim.drawable;
        float startScale = d != null && renderer.iconSize > 0 ? (float) d.getIntrinsicWidth() / renderer.iconSize : 1.0F;
        anim.transX = startX + progress * (ring.transX - startX);
        anim.transY = startY + progress * (ring.transY - startY);
        anim.scale = startScale + progress * (ring.scale - startScale);
        anim.overlayAlpha = ring.overlayAlpha;
        ((View) renderer.target).invalidate();
    }
}
