package com.norlatra.accessibility;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;

/**
 * The launcher's notification listener (the user grants it notification access). Each posted or
 * removed notification is passed on to the Launcher: its small icon for the status panel
 * (CHANGE_NOTIFICATION) and the app's unread badge (update_app_badge_action: one more for each new
 * notification, cleared once the app has none left). status is 1 while the system has the
 * listener connected, 0 otherwise.
 */
public class NotificationAccessService extends NotificationListenerService {
    public static volatile int status;
    /** The notifications counted in the badges: key to package. */
    private final HashMap<String, String> counted = new HashMap<>();

    @Override
    public void onListenerConnected() {
        status = 1;
    }

    @Override
    public void onListenerDisconnected() {
        status = 0;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null || sbn.getNotification() == null) {
            return;
        }
        String packageName = sbn.getPackageName();
        sendBroadcast(new Intent("com.foldlauncher.launcher.CHANGE_NOTIFICATION")
                .setPackage(getPackageName())
                .putExtra("extra_notification_package", packageName)
                .putExtra("extra_notification_icon_id", sbn.getNotification().icon)
                .putExtra("extra_notification_icon_clean", false));
        if (counted.put(sbn.getKey(), packageName) != null) {
            return;
        }
        sendBroadcast(new Intent(getPackageName() + ".update_app_badge_action")
                .setPackage(getPackageName())
                .putExtra("extra_package_name", packageName)
                .putExtra("extra_add_badge", true));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        String packageName = sbn.getPackageName();
        sendBroadcast(new Intent("com.foldlauncher.launcher.CHANGE_NOTIFICATION")
                .setPackage(getPackageName())
                .putExtra("extra_notification_package", packageName)
                .putExtra("extra_notification_icon_clean", true));
        counted.remove(sbn.getKey());
        if (counted.containsValue(packageName)) {
            return;
        }
        sendBroadcast(new Intent(getPackageName() + ".update_app_badge_action")
                .setPackage(getPackageName())
                .putExtra("extra_package_name", packageName)
                .putExtra("extra_remove_badge", true));
    }
}
