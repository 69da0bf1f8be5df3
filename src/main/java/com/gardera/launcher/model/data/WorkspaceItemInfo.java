package com.gardera.launcher.model.data;

import android.content.Intent;

/**
 * An app or shortcut icon on the workspace, the dock or in a folder.
 */
public class WorkspaceItemInfo extends ItemInfo {
    /** Install progress in percent, shown while runtimeStatusFlags marks an install (1024 or 2048). */
    public int progressLevel = 100;

    public WorkspaceItemInfo() {
        itemType = 1;
    }

    public WorkspaceItemInfo(WorkspaceItemInfo info) {
        copyFrom(info);
        title = info.title;
        intent = info.intent == null ? null : new Intent(info.intent);
        bitmapInfo = info.bitmapInfo;
        runtimeStatusFlags = info.runtimeStatusFlags;
    }

    public WorkspaceItemInfo copy() {
        return new WorkspaceItemInfo(this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
