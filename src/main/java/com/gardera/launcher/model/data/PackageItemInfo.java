package com.gardera.launcher.model.data;

import icons.BitmapInfo;

/**
 * A package as a whole, e.g. a section header of the widget list.
 */
public class PackageItemInfo extends ItemInfo {
    public final String packageName;
    public BitmapInfo iconInfo;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
