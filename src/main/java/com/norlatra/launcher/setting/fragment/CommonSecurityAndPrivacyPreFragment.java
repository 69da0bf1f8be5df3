package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.foldlauncher.launcher.R;

/**
 * Security and privacy page: change the unlock pattern, lock the hidden apps with it, the apps
 * that ask for it, and fingerprint unlock.
 */
public class CommonSecurityAndPrivacyPreFragment extends SettingsHolder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_security);
        Preference pattern = findPreference("pref_common_change_unlock_pattern");
        if (pattern != null) {
            pattern.setOnPreferenceClickListener(new CommonSecurityClickListener(this, 0));
        }
        Preference apps = findPreference("pref_common_select_application");
        if (apps != null) {
            apps.setOnPreferenceClickListener(new CommonSecurityClickListener(this, 1));
        }
        Preference fingerprint = findPreference("pref_common_enable_fingerprint");
        if (fingerprint != null) {
            fingerprint.setOnPreferenceChangeListener(new PrefChangeListener(this, 0));
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.pref_common_security_and_privacy_title);
    }
}
