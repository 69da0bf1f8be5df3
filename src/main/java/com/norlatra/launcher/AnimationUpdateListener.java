package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Moves FolderPreviewDrawer's animated cell from where the dropped icon starts (startX, startY,
 * at its own size) into its place in the preview (cell) as the animation runs from 0 to 1.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FolderPreviewDrawer drawer;
    public final float startX;
    public final PreviewItemState cell;
    public final float startY;
    public final int mode;

    public AnimationUpdateListener(FolderPreviewDrawer drawer, float startX, PreviewItemState cell, float startY, int mode) {
        this.drawer = drawer;
        this.startX = startX;
        this.cell = cell;
        this.startY = startY;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        PreviewItemState animCell = drawer.dragCell;
        Drawable d = animCell.drawable;
        // The icon starts at its own size: drawCell draws it iconSize wide before scaling.
        float startScale = d != null && drawer.iconSize > 0 ? (float) d.getIntrinsicWidth() / drawer.iconSize : 1.0F;
        animCell.transX = startX + progress * (cell.transX - startX);
        animCell.transY = startY + progress * (cell.transY - startY);
        animCell.scale = startScale + progress * (cell.scale - startScale);
        animCell.overlayAlpha = cell.overlayAlpha;
        ((View) drawer.target).invalidate();
    }
}
