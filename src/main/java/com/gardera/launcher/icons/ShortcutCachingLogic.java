package com.gardera.launcher.icons;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

/**
 * Icons of deep shortcuts.
 */
public final class ShortcutCachingLogic {
    /** The shortcut's icon at the given density, or null when it has none or can't be read. */
    public static Drawable getIcon(Context context, ShortcutInfo shortcut, int density) {
        try {
            return context.getSystemService(LauncherApps.class).getShortcutIconDrawable(shortcut, density);
        } catch (SecurityException | IllegalStateException e) {
            return null;
        }
    }
}
