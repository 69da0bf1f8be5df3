/*
 * When the dialog it is attached to is cancelled, unchecks the checkbox preference the
 * notification fragment keeps for it and empties its summary, so the option does not stay on after
 * the user backs out.
 */
package com.norlatra.launcher.setting.fragment;

import android.content.DialogInterface;

public final class NotificationCancelListener implements DialogInterface.OnCancelListener {
    public final NotificationPreFragment fragment;

    public NotificationCancelListener(NotificationPreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        NotificationPreFragment notificationPreFragment = this.fragment;
        notificationPreFragment.whatsAppPref.setChecked(false);
        notificationPreFragment.whatsAppPref.setSummary("");
    }
}
