/*
 * Runnable that refreshes a bubble text view's icons from a cache entry's bitmap. It stores the
 * view, the entry and a type code, and does its work only when run, so it can be handed to a
 * handler or executor.
 */
package com.norlatra.launcher;

import drawables.IconDrawable;

public final class BubbleTextUpdater implements Runnable {
    public final CacheEntry entry;
    public final BubbleTextView view;
    public final int type;

    public BubbleTextUpdater(BubbleTextView view, CacheEntry entry, int i) {
        this.type = i;
        this.view = view;
        this.entry = entry;
    }

    @Override
    public final void run() {
        // Each type value takes the same path. The pressed and all-apps slots each get their own
        // IconDrawable built from the entry's icon, and the pressed one is then applied to the
        // view.
        switch (type) {
            case 0:
                this.view.pressedDrawable = new IconDrawable(this.entry.icon, 0, false);
                this.view.allAppsDrawable = new IconDrawable(this.entry.icon, 0, false);
                this.view.applyIcon((IconDrawable) this.view.pressedDrawable);
                return;
            default:
                this.view.pressedDrawable = new IconDrawable(this.entry.icon, 0, false);
                this.view.allAppsDrawable = new IconDrawable(this.entry.icon, 0, false);
                this.view.applyIcon((IconDrawable) this.view.pressedDrawable);
                return;
        }
    }
}
