/*
 * On snap, brings the workspace to the page that holds cell when one is set, and otherwise resets
 * the launcher's state controller. Both branches read launcher, so it must be set before onSnap
 * runs.
 */
package com.norlatra.launcher;

public final class CellSnapListener implements SnapCallback {
    public CellLayout cell;
    public Launcher launcher;
    public PageCallback callback;

    public CellSnapListener() {
    }

    @Override
    public final void onSnap() {
        CellLayout overlay = this.cell;
        Launcher origin = this.launcher;
        if (overlay != null) {
            Workspace workspace = origin.workspace;
            int indexOfChild = workspace.indexOfChild(overlay);
            if (indexOfChild != workspace.getCurrentPage()) {
                workspace.snapToPage(indexOfChild);
            }
        } else {
            origin.stateController.reset();
        }
    }
}
