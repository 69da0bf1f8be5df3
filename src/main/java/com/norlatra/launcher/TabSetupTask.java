package com.norlatra.launcher;

/**
 * Builds the drawer's tabs once the tab host has been laid out (LayoutOnceListener mode 0): one tab
 * per page of its paged view.
 */
public final class TabSetupTask implements Runnable {
    private final AppsCustomizeTabHost tabHost;

    public TabSetupTask(AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public void run() {
        tabHost.attachTabs(tabHost.tabContainer, tabHost.contentPane);
    }
}
