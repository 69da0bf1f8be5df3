package com.norlatra.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Runs in the background: brings a themed all-apps icon to the launcher's icon size, then hands
 * it to the view on the main thread (BubbleTextUpdater). type 0 is the pressed state, 1 released.
 */
public final class IconLoadRunnable implements Runnable {
    public final BubbleTextView view;
    public final IconCache iconCache;
    public final CacheEntry entry;
    public final int type;

    public IconLoadRunnable(BubbleTextView view, IconCache iconCache, CacheEntry entry, int type) {
        this.view = view;
        this.iconCache = iconCache;
        this.entry = entry;
        this.type = type;
    }

    @Override
    public final void run() {
        Bitmap icon = entry.icon;
        if (icon != null && !icon.isRecycled() && icon.getWidth() != iconCache.iconSize) {
            entry.icon = iconCache.createIconBitmap(new BitmapDrawable(iconCache.context.getResources(), icon));
        }
        view.post(new BubbleTextUpdater(view, entry, type));
    }
}
