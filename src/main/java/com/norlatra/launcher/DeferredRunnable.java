/*
 * Deferred task that picks one of three jobs by mode: driving a launcher transition, applying
 * state through resolved model callbacks, or dropping a workspace's extra screen. The fields are
 * fixed at construction, so an instance does the same job on each run.
 */
package com.norlatra.launcher;

import android.view.View;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    public DeferredRunnable(int mode, Object target, Object extra, boolean flag) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Shorthand for mode 0 with no extra runnable, so a transition started with flag true receives
     * null.
     */
    public DeferredRunnable(Launcher target, boolean flag) {
        this.mode = 0;
        this.target = target;
        this.flag = flag;
        this.extra = null;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (flag) {
                    ((Launcher) target).overlayView.setVisibility(View.GONE);
                    ((Launcher) target).startTransition((Runnable) extra, true);
                } else {
                    ((Launcher) target).cancelTransition();
                }
                return;
            case 1:
                // The pending flag is cleared whether or not callbacks are found for the item.
                ItemRef callbacks = ((ModelHost) target).resolveCallbacks((ItemRef) extra);
                if (callbacks != null) {
                    ((Launcher) callbacks).applyState(flag);
                }
                ((ModelHost) target).pending = false;
                return;
            default:
                // Any mode other than 0 or 1 lands here. The id -201 is removed from both the
                // screen map and the order list, keeping them in step, before the view goes and
                // listeners are told.
                if (((Workspace) target).hasExtraEmptyScreen()) {
                    Workspace.getScreenMap((Workspace) target).remove(Long.valueOf(-201L));
                    Workspace.getScreenOrder((Workspace) target).remove(Long.valueOf(-201L));
                    ((Workspace) target).removeView((CellLayout) extra);
                    if (flag) {
                        ((Workspace) target).stripEmptyScreens();
                    }
                    Workspace.notifyScreensChanged((Workspace) target);
                }
        }
    }
}
