/*
 * Keeps a folder's items as a list without duplicates, and saves the folder's title after the
 * common item columns.
 */
package com.gardera.launcher.model.data;

import java.util.ArrayList;

/**
 * A folder and the items it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<WorkspaceItemInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = 2;
    }

    public void add(WorkspaceItemInfo item) {
        // contains goes by equals, which ItemInfo does not override, so the same instance is never
        // added twice.
        if (!contents.contains(item)) {
            contents.add(item);
        }
    }

    public void remove(WorkspaceItemInfo item) {
        contents.remove(item);
    }

    @Override
    public void save(com.gardera.launcher.util.ContentWriter writer) {
        super.save(writer);
        writer.putString("title", title == null ? null : title.toString());
    }
}
