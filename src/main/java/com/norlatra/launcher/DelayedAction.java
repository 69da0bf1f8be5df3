package com.norlatra.launcher;

import android.os.Process;

/**
 * A step run a moment later. 3: after a restore, the launcher's process ends so that it starts
 * again on the restored database and settings.
 */
public final class DelayedAction implements Runnable {
    public final int action;

    public DelayedAction(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 3) {
            Process.killProcess(Process.myPid());
        }
    }
}
