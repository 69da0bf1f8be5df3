/*
 * Runs a DelayedRunnable on a view 300 ms after schedule is called; cancelPending removes that
 * runnable and drops it.
 */
package com.norlatra.launcher;

import android.view.View;

public final class PostponedAction {
    public final View view;

    public DelayedRunnable runnable;

    public boolean pending = false;

    public PostponedAction(View view) {
        this.view = view;
    }

    public final void schedule() {
        this.pending = false;
        // The runnable is reused across schedules until cancelPending clears it; after that a new
        // one is made.
        if (this.runnable == null) {
            this.runnable = new DelayedRunnable(this, 1);
        }
        LauncherAppState.getInstance(this.view.getContext());
        this.view.postDelayed(this.runnable, 300);
    }

    public final void cancelPending() {
        this.pending = false;
        if (this.runnable != null) {
            this.view.removeCallbacks(this.runnable);
            this.runnable = null;
        }
    }
}
