package com.norlatra.launcher;

import android.content.Intent;

/** One of the launcher's own screens, offered as a shortcut: its label, icon and the intent that opens it. */
public class ShortcutEntry {
    public final String label;
    public final int iconRes;
    public final Intent intent;

    public ShortcutEntry(String label, int iconRes, Intent intent) {
        this.label = label;
        this.iconRes = iconRes;
        this.intent = intent;
    }
}
