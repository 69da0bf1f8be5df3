package com.norlatra.launcher.setting.sub;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;

/**
 * Button of a security-page dialog. Action 3 ("no fingerprint enrolled", OK) opens the system
 * security settings to enrol one; any other action only closes the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final CommonSecurityAndPrivacyPrefActivity activity;
    public final int action;

    public DialogButtonListener(CommonSecurityAndPrivacyPrefActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 3) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
            } catch (Exception e) {
            }
        }
        dialog.dismiss();
    }
}
