package com.norlatra.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.gardera.launcher.model.data.ItemInfo;

public final class ItemUpdateRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final long id;

    public ItemUpdateRunnable(ContentResolver contentResolver, ContentValues values, long l) {
        this.mode = 0;
        this.first = contentResolver;
        this.second = values;
        this.id = l;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 updates the favorites row whose _id equals id, telling no observer (the caller
            // has changed the model's item). The id is passed as a selection argument string.
            case 0:
                ((ContentResolver) first).update(FavoritesContract.contentUriNoNotify, (ContentValues) second, "_id = ? ", new String[]{"" + id});
                return;
            default:
                // Only items on the desktop or the hotseat get unread updates
                if (first instanceof ShortcutInfoTag && (id == -100L || id == -101L)) {
                    Intent intent = new Intent("com.norlatra.launcher.ACTION_UNREAD_UPDATE_APP");
                    // The extra has the form "package;class".
                    intent.putExtra("extra_app_componentname", ((ShortcutInfoTag) first).getTargetPackageName() + ";" + ((ShortcutInfoTag) first).TVgetIntent());
                    // setPackage limits delivery to that one package.
                    intent.setPackage("com.foldlauncher.launcher");
                    ((Context) second).sendBroadcast(intent);
                }
        }
    }

    /**
     * In this form id is the item's container, checked against -100 and -101 in run.
     */
    public ItemUpdateRunnable(ItemInfo info, long l, Context context) {
        this.mode = 1;
        this.first = info;
        this.id = l;
        this.second = context;
    }
}
