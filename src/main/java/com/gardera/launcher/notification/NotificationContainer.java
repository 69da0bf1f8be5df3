package com.gardera.launcher.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the notification rows shown in a popup.
 */
public class NotificationContainer extends FrameLayout {
    public NotificationContainer(Context context) {
        super(context);
    }

    public NotificationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
