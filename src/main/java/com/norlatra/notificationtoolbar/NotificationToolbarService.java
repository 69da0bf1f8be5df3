/*
 * Keeps an ongoing, low-importance notification naming the Wi-Fi and mobile data states. onCreate
 * registers a LauncherBroadcastReceiver of kind 2 for connectivity changes and a custom
 * mobile-state action, then posts the notification. updateToolbar builds its text from the two
 * public flags, which start false, so the first notification shows both off until they are set.
 * onDestroy unregisters the receiver and removes the notification.
 */
package com.norlatra.notificationtoolbar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

/**
 * The notification toolbar: an ongoing notification that shows whether Wi-Fi is connected and
 * mobile data is on; connectivity changes (LauncherBroadcastReceiver kind 2) update it.
 */
public class NotificationToolbarService extends Service {
    private static final String CHANNEL_ID = "notification_toolbar";
    /**
     * Every post uses this id, so each update replaces the one notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 3101;

    public boolean wifiConnected;
    public boolean mobileDataEnabled;
    private LauncherBroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LauncherBroadcastReceiver(this, 2);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both actions go to the same receiver; RECEIVER_NOT_EXPORTED keeps out broadcasts from
        // other apps.
        filter.addAction("con.kk.launcher.ACTION_MOBILE_STATE");
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        updateToolbar();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    /** Shows the current Wi-Fi and mobile data states in the toolbar notification. */
    public void updateToolbar() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists is allowed, so this runs on every update.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.notification_toolbar_title), NotificationManager.IMPORTANCE_LOW));
        // The Wi-Fi and data texts are joined by two spaces.
        String text = getString(wifiConnected ? R.string.notification_toolbar_wifi_on : R.string.notification_toolbar_wifi_off)
                + "  " + getString(mobileDataEnabled ? R.string.notification_toolbar_data_on : R.string.notification_toolbar_data_off);
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_toolbar_icon)
                .setContentTitle(getString(R.string.notification_toolbar_title))
                .setContentText(text)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service only runs started; binding is refused.
        return null;
    }
}
