package com.gardera.launcher.util;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * The item an activity result (bind or configure an app widget) is pending for.
 */
public class PendingRequestArgs extends ItemInfo {
    public final int requestCode;

    public PendingRequestArgs(ItemInfo info, int requestCode) {
        copyFrom(info);
        this.requestCode = requestCode;
    }
}
