package com.norlatra.launcher;

import com.gardera.launcher.model.data.ItemInfo;

/** A view that draws an item again in the current theme. */
public interface OnThemeChangeListener {
    void applyItemInfo(ItemInfo info);
}
