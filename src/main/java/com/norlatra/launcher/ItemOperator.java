package com.norlatra.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;

/** A test run over items, each with the folder that holds it (or null) and its component. */
public interface ItemOperator {
    boolean evaluate(FolderInfo2 folderInfo, ItemInfo info, ComponentName componentName);
}
