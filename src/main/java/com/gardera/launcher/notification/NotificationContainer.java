/*
 * Builds two notification rows stacked in a vertical LinearLayout inside the frame, both hidden
 * until filled. Each constructor runs the same setup, so primaryView and secondaryView exist
 * however the view is made.
 */
package com.gardera.launcher.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Holds the notification rows shown in a popup.
 */
public class NotificationContainer extends FrameLayout {
    /** The notifications of the popup's app; the first two are shown. */
    public final ArrayList<NotificationInfo> notifications = new ArrayList<>();
    public NotificationMainView primaryView;
    public NotificationMainView secondaryView;

    public NotificationContainer(Context context) {
        super(context);
        addRows(context);
    }

    public NotificationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRows(context);
    }

    private void addRows(Context context) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        primaryView = new NotificationMainView(context);
        secondaryView = new NotificationMainView(context);
        // Rows start GONE so an empty popup takes no space; applyNotificationInfo makes a row
        // visible when given a notification.
        primaryView.setVisibility(GONE);
        secondaryView.setVisibility(GONE);
        // The order of adding puts the primary row above the secondary.
        rows.addView(primaryView);
        rows.addView(secondaryView);
        addView(rows);
    }
}
