package com.norlatra.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.norlatra.launcher.CustomAppWidgetHost;

public final class NotificationDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final NotificationPreFragment owner;

    public NotificationDialogListener(NotificationPreFragment fragment, int actionType) {
        this.actionType = actionType;
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        Intent intent;
        NotificationPreFragment fragment = owner;
        switch(actionType) {
            case 0: {
                // Let the user pick the widget used to read unread counts
                intent = new Intent();
                intent.setAction("android.appwidget.action.APPWIDGET_PICK");
                if(fragment.appWidgetHost == null) {
                    CustomAppWidgetHost host = new CustomAppWidgetHost(fragment.mContext, 1025);
                    fragment.appWidgetHost = host;
                    try {
                        host.startListening();
                    } catch(Exception | Error err) {
                    }
                }
                intent.putExtra("appWidgetId", fragment.appWidgetHost.allocateAppWidgetId());
                fragment.startActivityForResult(intent, 1110);
                return;
            }
            default: {
                intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
