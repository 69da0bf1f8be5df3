package com.gardera.launcher.notification;

import android.service.notification.StatusBarNotification;

import java.util.List;

/** The notifications shown on icons; listeners hear when the whole list is read again. */
public class NotificationListener {
    public interface NotificationsChangedListener {
        void onNotificationsRefreshed(List<StatusBarNotification> activeNotifications);
    }
}
