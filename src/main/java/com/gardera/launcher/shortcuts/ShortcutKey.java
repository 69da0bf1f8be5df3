package com.gardera.launcher.shortcuts;

import android.content.ComponentName;

import compat.CacheKey;

/**
 * A deep shortcut: its package and id (as the component's class name) and its user.
 */
public final class ShortcutKey {
    public final ComponentName componentName;
    public final CacheKey user;

    public ShortcutKey(ComponentName componentName, CacheKey user) {
        this.componentName = componentName;
        this.user = user;
    }
}
