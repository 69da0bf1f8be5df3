package com.norlatra.launcher;

import android.graphics.drawable.Drawable;

/** Where and how one item is drawn in a folder preview (FolderPreviewDrawer; FolderPreviewRenderer as PreviewItemParams). */
public class PreviewItemState {
    public float transX;
    public float transY;
    public float scale;
    /** Alpha of the white overlay that lightens items further back. */
    public int overlayAlpha;
    public Drawable drawable;

    public PreviewItemState(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}
