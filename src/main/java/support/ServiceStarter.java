package support;

import android.content.Context;

import calendar.util.AppUtil;

/**
 * Start-up background work (LauncherActionRunnable 3): the network monitor and the daily
 * statistics job.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Context context) {
        AppUtil.initNetworkMonitor(context);
        AppUtil.scheduleUploadJob(context);
    }
}
