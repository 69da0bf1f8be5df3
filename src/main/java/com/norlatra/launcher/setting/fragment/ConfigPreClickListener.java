/*
 * Click listener shared by two screens, where the type decides how the owning SettingsHolder is
 * cast. Type 0 expects a NotificationPreFragment and any other type a SearchPreFragment. A
 * mismatched pairing fails with a ClassCastException at click time, not at construction.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import app.launcher.util.LauncherUtils2;
import com.norlatra.launcher.setting.MoreAppsCountActivity;
import com.norlatra.launcher.setting.SearchStyleActivity;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;

public final class ConfigPreClickListener implements Preference.OnPreferenceClickListener {
    // Selects which preference this listener handles.
    public final int type;
    public final SettingsHolder fragment;

    public ConfigPreClickListener(SettingsHolder fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsHolder settingsHolder = this.fragment;
        switch (type) {
            case 0:
                NotificationPreFragment owner = (NotificationPreFragment) settingsHolder;
                // Without notification access the user is first shown the access dialog. Only once
                // access is granted does the click open MoreAppsCountActivity, and either path
                // returns true.
                if (!LauncherUtils2.isNotificationAccessEnabled(owner.getActivity())) {
                    Activity activity = owner.getActivity();
                    CheckBoxPreference checkBoxPreference = NotificationPreFragment.missedCallPref;
                    owner.showNotificationAccessDialog(activity);
                } else {
                    owner.startActivity(new Intent(owner.getActivity(), MoreAppsCountActivity.class));
                }
                return true;
            default:
                SearchPreFragment owner2 = (SearchPreFragment) settingsHolder;
                owner2.startActivity(new Intent(owner2.getActivity(), SearchStyleActivity.class));
                // The search branch opens SearchStyleActivity and returns false, unlike the
                // notification branch.
                return false;
        }
    }
}
