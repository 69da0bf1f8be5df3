package menu;

import app.storage.IconStore;
import sidebar.SidebarBuilder;

/**
 * Runs on the UI thread once a background job of the sidebar is done (IconStore.onResult):
 * kind 0 brings the sidebar's cards up to date.
 */
public final class SidebarTask implements Runnable {
    public final IconStore store;
    public final int kind;

    public SidebarTask(IconStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((SidebarBuilder) store.target).refreshCards();
        }
    }
}
