/*
 * Runs one of four deferred Folder steps, chosen by mode. Mode 0 completes the close with false,
 * modes 1 and 2 reset the layer type of the name and content views, and any other value resets the
 * folder's own layer type.
 */
package com.norlatra.launcher;

public final class FolderLayerRunnable implements Runnable {
    public final int mode;
    public final Folder folder;

    public FolderLayerRunnable(Folder folder, int index) {
        this.mode = index;
        this.folder = folder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                folder.closeComplete(false);
                break;
            case 1:
                folder.folderName.setLayerType(0, null);
                break;
            case 2:
                folder.content.setLayerType(0, null);
                break;
            default:
                folder.setLayerType(0, null);
                break;
        }
    }
}
