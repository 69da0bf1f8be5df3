package com.gardera.launcher.notification;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** One notification row of a popup: its title and text, or nothing when no notification is given. */
public class NotificationMainView extends TextView {
    public NotificationInfo notificationInfo;

    public NotificationMainView(Context context) {
        super(context);
    }

    public void applyNotificationInfo(NotificationInfo info) {
        notificationInfo = info;
        if (info == null) {
            setText(null);
            setVisibility(GONE);
            return;
        }
        setText(TextUtils.isEmpty(info.text) ? info.title : TextUtils.concat(info.title, "\n", info.text));
        setVisibility(VISIBLE);
    }
}
