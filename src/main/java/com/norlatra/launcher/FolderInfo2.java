package com.norlatra.launcher;

import com.gardera.launcher.model.data.FolderInfo;

/**
 * A folder of the launcher; previewHidden hides the stacked icon preview.
 */
public class FolderInfo2 extends FolderInfo {
    public boolean previewHidden;

    public FolderInfo2() {
        itemType = 2;
        spanX = 1;
        spanY = 1;
    }
}
