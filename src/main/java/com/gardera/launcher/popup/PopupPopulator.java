package com.gardera.launcher.popup;

import android.content.pm.ShortcutInfo;

import java.util.Comparator;

/** Ordering of an app's shortcuts in the popup: declared ones first, then by their rank. */
public class PopupPopulator {
    public static final Comparator<ShortcutInfo> shortcutComparator = (a, b) -> {
        if (a.isDeclaredInManifest() && !b.isDeclaredInManifest()) {
            return -1;
        }
        if (!a.isDeclaredInManifest() && b.isDeclaredInManifest()) {
            return 1;
        }
        return Integer.compare(a.getRank(), b.getRank());
    };
}
