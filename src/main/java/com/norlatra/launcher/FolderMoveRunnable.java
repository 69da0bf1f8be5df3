/*
 * Moves a folder icon back onto the workspace in two steps. Mode 0 snaps to the folder's screen
 * and passes a mode 1 copy of itself as the snap's completion; mode 1 re-adds the icon at the
 * given cell and saves the item.
 */
package com.norlatra.launcher;

import com.gardera.launcher.model.data.ItemInfo;

public final class FolderMoveRunnable implements Runnable {
    public final int mode;
    public final FolderIcon folder;
    public final CellLayout cell;
    public final Workspace workspace;
    public final FolderInfo2 info;
    public final int[] position;

    /**
     * Argument order alone selects the mode: cell before workspace builds the re-add step, mode 1.
     */
    public FolderMoveRunnable(FolderIcon folder, CellLayout cell, Workspace workspace, FolderInfo2 info, int[] position) {
        this.mode = 1;
        this.folder = folder;
        this.cell = cell;
        this.workspace = workspace;
        this.info = info;
        this.position = position;
    }

    /**
     * Workspace before info and cell builds the snap step, mode 0.
     */
    public FolderMoveRunnable(FolderIcon folder, Workspace workspace, FolderInfo2 info, CellLayout cell, int[] position) {
        this.mode = 0;
        this.folder = folder;
        this.workspace = workspace;
        this.info = info;
        this.cell = cell;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.workspace.snapToScreenId(this.info.screenId, new FolderMoveRunnable(this.folder, this.cell, this.workspace, this.info, this.position));
                return;
            default:
                // The icon is detached from its old cell first because a view that still has a
                // parent cannot be added again. position needs at least two entries, x then y.
                this.cell.removeViewInLayout(this.folder);
                ItemInfo item = this.info;
                int cellX = this.position[0];
                int cellY = this.position[1];
                int spanX = item.spanX;
                int spanY = item.spanY;
                this.workspace.addInScreen(this.folder, -100L, item.screenId, cellX, cellY, spanX, spanY);
                this.folder.refreshIcon();
                this.folder.requestLayout();
                this.folder.invalidatePreview();
                LauncherModel.updateItem(this.folder.getContext(), item);
        }
    }
}
