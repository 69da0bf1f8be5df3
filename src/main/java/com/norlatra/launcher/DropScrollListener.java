package com.norlatra.launcher;

/**
 * After a folder has paged during a drag, the drag is looked at again where it rests, so a drag
 * still at the edge pages on.
 */
public final class DropScrollListener implements TimerListener {
    public final Folder folder;
    public final DragObject dragObject;

    public DropScrollListener(Folder folder, DragObject dragObject) {
        this.folder = folder;
        this.dragObject = dragObject;
    }

    @Override
    public final void scrollAndAnimate() {
        folder.onDragOver(dragObject);
    }
}
