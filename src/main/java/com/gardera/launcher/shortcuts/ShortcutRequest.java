package com.gardera.launcher.shortcuts;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;

import java.util.Collections;
import java.util.List;

import compat.CacheKey;

/**
 * A query for deep shortcuts of one user; the caller narrows shortcutQuery, query runs it.
 */
public final class ShortcutRequest {
    /** Dynamic, pinned and manifest shortcuts: all that an app publishes. */
    public static final int ALL = LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
            | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST;
    public final Context context;
    public final CacheKey user;
    public final LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();

    public ShortcutRequest(Context context, CacheKey user) {
        this.context = context;
        this.user = user;
    }

    /** The shortcuts matching the query with the given flags; none when they can't be read. */
    public List<ShortcutInfo> query(int flags) {
        shortcutQuery.setQueryFlags(flags);
        try {
            List<ShortcutInfo> shortcuts = context.getSystemService(LauncherApps.class).getShortcuts(shortcutQuery, user.handle);
            return shortcuts != null ? shortcuts : Collections.<ShortcutInfo>emptyList();
        } catch (SecurityException | IllegalStateException e) {
            return Collections.emptyList();
        }
    }

    /** All the shortcuts an activity publishes (ALL); none when they can't be read. */
    public static List<ShortcutInfo> forActivity(Context context, CacheKey user, ComponentName activity) {
        ShortcutRequest request = new ShortcutRequest(context, user);
        request.shortcutQuery.setPackage(activity.getPackageName()).setActivity(activity);
        return request.query(ALL);
    }
}
