/*
 * Handles the two clickable preferences of the security and privacy screen. Type 0 starts the
 * lock-pattern chooser for a result with 1100. Any other type opens the app chooser preloaded with
 * the apps already stored in pref_common_select_application. Both branches return true, marking
 * the click as handled.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.launcher.util.LauncherUtils;
import com.norlatra.launcher.ChoseAppsActivity;
import com.norlatra.launcher.locker.ChooseLockPattern;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;

public final class CommonSecurityClickListener implements Preference.OnPreferenceClickListener {
    // Selects which security preference this listener handles.
    public final int type;
    public final CommonSecurityAndPrivacyPreFragment fragment;

    public CommonSecurityClickListener(CommonSecurityAndPrivacyPreFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CommonSecurityAndPrivacyPreFragment owner = this.fragment;
        switch (type) {
            case 0:
                int i = SettingsActivity.sState;
                ChooseLockPattern.startForResult(1100, owner.getActivity());
                return true;
            default:
                int i2 = SettingsActivity.sState;
                Activity activity = owner.getActivity();
                owner.getActivity();
                // The stored string is parsed by LauncherUtils.parseComponentList into the current
                // selection, and a missing pref reads as the empty string. The chooser title comes
                // from a string resource, and 68 is passed through as given.
                ChoseAppsActivity.startForResult(activity, LauncherUtils.parseComponentList(PreferenceManager.getDefaultSharedPreferences(owner.getActivity()).getString("pref_common_select_application", "")), "com.norlatra.launcher;", owner.getString(R.string.pref_common_select_application_title), 68);
                return true;
        }
    }
}
