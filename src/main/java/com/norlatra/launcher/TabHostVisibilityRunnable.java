/*
 * Deferred visibility step for the apps tab host. Mode 0 hides the tab bar and mode 1 hides the
 * indicator, both keeping their layout space; other modes relayout the content and set its alpha.
 */
package com.norlatra.launcher;

import android.view.View;

public final class TabHostVisibilityRunnable implements Runnable {
    public final int mode;
    public final AppsCustomizeTabHost host;

    public TabHostVisibilityRunnable(AppsCustomizeTabHost appsCustomizeTabHost, int mode) {
        this.mode = mode;
        this.host = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.host.tabBar.setVisibility(View.INVISIBLE);
                break;
            case 1:
                this.host.indicatorView.setVisibility(View.INVISIBLE);
                break;
            default:
                AppsCustomizeTabHost host = this.host;
                host.contentContainer.requestLayout();
                AppsCustomizePagedView pagedView = ((Launcher) host.launcher).appsPagedView;
                // The content stays fully transparent while the launcher's apps paged view exists
                // and reports hidden content; otherwise its alpha returns to 1.
                if (pagedView != null && pagedView.contentHidden) {
                    host.contentView.setAlpha(0.0f);
                    return;
                }
                host.contentView.setAlpha(1.0f);
                return;
        }
    }
}
