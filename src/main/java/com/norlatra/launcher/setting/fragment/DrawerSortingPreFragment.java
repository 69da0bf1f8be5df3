package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;

import com.foldlauncher.launcher.R;

/**
 * Drawer sorting page (DrawerSortingPrefActivity): the apps A to Z, or by install age newest or
 * oldest first (LauncherPrefs.getAppsSortOrder).
 */
public class DrawerSortingPreFragment extends SettingsHolder {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_drawer_sorting);
    }
}
