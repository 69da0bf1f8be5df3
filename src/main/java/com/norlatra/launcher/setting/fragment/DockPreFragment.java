package com.norlatra.launcher.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.DockBgSettingActivity;

/**
 * Dock page: number of icons and pages, icon size, dock background (its own screen).
 */
public class DockPreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public Preference dockIconSizePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_dock);
        dockIconSizePref = findPreference("pref_dock_icon_size");
        if (dockIconSizePref != null) {
            dockIconSizePref.setSummary((int) (LauncherPrefs.getDockIconSize(mContext) * 100.0f) + "%");
            dockIconSizePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), (int) (LauncherPrefs.getDockIconSize(mContext) * 100.0f), 100, true,
                        bar -> new DialogClickListener(this, getActivity(), bar, 1));
                return true;
            });
        }
        Preference background = findPreference("pref_dock_background");
        if (background != null) {
            background.setOnPreferenceClickListener(p -> {
                startActivity(new Intent(getActivity(), DockBgSettingActivity.class));
                return true;
            });
        }
    }
}
