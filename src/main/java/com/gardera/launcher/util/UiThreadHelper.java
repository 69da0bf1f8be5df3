package com.gardera.launcher.util;

import android.os.Handler;
import android.os.Looper;

import holders.InstanceHolder;

/**
 * A handler on the main thread, shared by the views that post work to it.
 */
public final class UiThreadHelper {
    public static final InstanceHolder HANDLER = new InstanceHolder(context -> new Handler(Looper.getMainLooper()));

    private UiThreadHelper() {
    }
}
