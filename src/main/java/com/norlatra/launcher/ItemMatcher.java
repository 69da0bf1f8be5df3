package com.norlatra.launcher;

import android.content.ComponentName;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * Tests one item (with the folder holding it, or null) by its component.
 */
public interface ItemMatcher {
    boolean matches(FolderInfo2 folder, ItemInfo item, ComponentName componentName);
}
