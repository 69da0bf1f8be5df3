package com.norlatra.launcher;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Dialog buttons of the hidden-apps screen. Mode 2 confirms the notice shown before apps are
 * first hidden: the notice is not shown again and the app picker opens.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final HideAppsClickListener listener;
    public final int mode;

    public DialogActionListener(HideAppsClickListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HideAppsShowActivity activity = listener.activity;
        if (mode == 2) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean(HideAppsShowActivity.PREF_NOTICE_SHOWN, true).apply();
            activity.bindAddButton();
            new HideAppsClickListener(activity, 0).onClick(null);
        }
        dialog.dismiss();
    }
}
