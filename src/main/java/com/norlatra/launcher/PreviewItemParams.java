package com.norlatra.launcher;

/** FolderPreviewRenderer's name for a preview item's place and look: the same as PreviewItemState. */
public final class PreviewItemParams extends PreviewItemState {
    public PreviewItemParams(float transX, float transY, float scale, int overlayAlpha) {
        super(transX, transY, scale, overlayAlpha);
    }
}
