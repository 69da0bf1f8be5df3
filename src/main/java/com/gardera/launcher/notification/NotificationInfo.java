/*
 * Reads a status bar notification's key and its title and text extras once, in the constructor.
 */
package com.gardera.launcher.notification;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

/** The title and text of one notification, as a popup shows it. */
public class NotificationInfo {
    public final String notificationKey;
    public final CharSequence title;
    public final CharSequence text;

    public NotificationInfo(StatusBarNotification sbn) {
        notificationKey = sbn.getKey();
        Notification notification = sbn.getNotification();
        // Either extra may be absent, leaving title or text null; NotificationMainView then shows
        // the title alone when text is empty.
        title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }
}
