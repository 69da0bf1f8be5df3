/*
 * Removes one model item by id while holding the model's background lock, so the removal cannot
 * interleave with other code that holds the same lock.
 */
package com.norlatra.launcher;

import com.gardera.launcher.model.data.ItemInfo;

public final class ItemRemovalRunnable implements Runnable {
    public final long id;
    public final ItemInfo item;

    public ItemRemovalRunnable(long l, ItemInfo info) {
        this.id = l;
        this.item = info;
    }

    @Override
    public final void run() {
        synchronized (LauncherModel.bgLock) {
            LauncherModel.removeItem(this.id, this.item, null);
        }
    }
}
