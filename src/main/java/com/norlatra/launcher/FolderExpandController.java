package com.norlatra.launcher;

import android.view.View;

/**
 * The control of a FolderExpandLayout that opens the full folder: a tap on openView goes to the
 * launcher as a tap on the layout's folder icon (LauncherClickListener kind 0).
 */
public final class FolderExpandController {
    public final FolderExpandLayout expandLayout;

    public FolderExpandController(FolderExpandLayout expandLayout, View openView) {
        this.expandLayout = expandLayout;
        openView.setOnClickListener(new LauncherClickListener(this, 0));
    }
}
