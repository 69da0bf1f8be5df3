package com.norlatra.launcher;

import android.graphics.drawable.Drawable;

/** Where and how one item is drawn in a folder preview (FolderPreviewRenderer). */
public final class PreviewItemParams {
    public float transX;
    public float transY;
    public float scale;
    /** Alpha of the white overlay that lightens items further back. */
    public int overlayAlpha;
    public Drawable drawable;

    public PreviewItemParams(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}
