package support;

import android.content.Context;
import android.content.Intent;

import com.norlatra.notificationtoolbar.NotificationToolbarService;

import calendar.util.AppUtil;

/**
 * Start-up background work (LauncherActionRunnable 3): the network monitor, the daily
 * statistics job and the notification toolbar.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Context context) {
        AppUtil.initNetworkMonitor(context);
        AppUtil.scheduleUploadJob(context);
        context.startService(new Intent(context, NotificationToolbarService.class));
    }
}
