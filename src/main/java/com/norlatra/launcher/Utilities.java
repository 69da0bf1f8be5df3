package com.norlatra.launcher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * Small helpers of the drag code.
 */
public final class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    private Utilities() {
    }

    public static void mapCoordInSelfToDescendant(View descendant, View root, int[] coord) {
        LauncherFlags.mapCoordInSelfToDescendant(descendant, root, coord);
    }

    /**
     * The badge drawn on a dragged item: the work-profile badge for an item of another user, or
     * an empty drawable. resolved is what was resolved for the item (activity or shortcut), unused.
     */
    public static Drawable getBadge(Context context, ItemInfo item, Object resolved) {
        Drawable empty = new ColorDrawable(0);
        if (item.user == null || item.user.handle == null || Process.myUserHandle().equals(item.user.handle)) {
            return empty;
        }
        return context.getPackageManager().getUserBadgedIcon(empty, item.user.handle);
    }
}
