package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.foldlauncher.launcher.R;

public class SearchPreFragment extends SettingsHolder {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_search);
        CheckBoxPreference persistentSearchPrefView = (CheckBoxPreference) findPreference("pref_persistent_search_bar");
        if (persistentSearchPrefView != null) {
            persistentSearchPrefView.setOnPreferenceClickListener(new DelegatingPreClickListener(this, persistentSearchPrefView));
        }

        Preference prefSearchStyleView = findPreference("pref_search_bar_style");
        if (prefSearchStyleView != null) {
            prefSearchStyleView.setOnPreferenceClickListener(new ConfigPreClickListener(this, 1));
        }

        Preference searchHotseatView = findPreference("pref_hotseat_search");
        if (searchHotseatView != null) {
            searchHotseatView.setOnPreferenceChangeListener(new PrefChangeListener(this, 4));
        }
    }
}
