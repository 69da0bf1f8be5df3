package com.norlatra.launcher.setting.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;

import app.billing.DismissClickListener;
import app.billing.MultiDialogClickListener;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;

/**
 * Gmail unread count: turning it on needs Gmail's read permission, asked for (request 2001) after
 * a dialog that tells why.
 */
public class GmailUnreadPreFragment extends SettingsHolder implements Preference.OnPreferenceChangeListener {
    public static int requestState;
    public static final String[] PERMISSIONS = {"com.google.android.gm.permission.READ_CONTENT_PROVIDER"};
    public CheckBoxPreference gmailCountPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_gmail_unread);
        gmailCountPref = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");
        if (gmailCountPref != null) {
            gmailCountPref.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (((Boolean) newValue) && getActivity().checkSelfPermission(PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            new MaterialAlertDialogBuilder(getActivity()).setTitle(R.string.notice).setMessage(R.string.pref_gmail_permission_message)
                    .setPositiveButton(R.string.ok, new MultiDialogClickListener(2, this, PERMISSIONS))
                    .setNegativeButton(R.string.cancel, new DismissClickListener(4)).show();
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && gmailCountPref != null) {
            gmailCountPref.setChecked(true);
        }
    }
}
