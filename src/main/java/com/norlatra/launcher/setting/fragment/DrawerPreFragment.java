package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.sub.TwoNumberPickerPreference;

/**
 * Drawer page: grid rows x columns, icon scale, slide orientation, groups.
 */
public class DrawerPreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public Preference iconScalePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_drawer);
        TwoNumberPickerPreference gridPref = (TwoNumberPickerPreference) findPreference("pref_drawer_grid_size");
        if (gridPref != null) {
            gridPref.rowKey = "pref_drawer_grid_row_size";
            gridPref.columnKey = "pref_drawer_grid_cloumn_size";
            gridPref.defaultRows = LauncherPrefs.getDrawerGridRows(mContext) > 0 ? LauncherPrefs.getDrawerGridRows(mContext) : 5;
            gridPref.defaultColumns = LauncherPrefs.getDrawerGridColumns(mContext) > 0 ? LauncherPrefs.getDrawerGridColumns(mContext) : 4;
            gridPref.setSummary(gridPref.getRows() + " x " + gridPref.getColumns());
        }
        iconScalePref = findPreference("pref_drawer_icon_scale");
        if (iconScalePref != null) {
            iconScalePref.setSummary((int) (LauncherPrefs.getDrawerIconScale(mContext) * 100.0f) + "%");
            iconScalePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), (int) (LauncherPrefs.getDrawerIconScale(mContext) * 100.0f), 100, true,
                        bar -> new PrefDialogClickListener(this, p, getActivity(), bar, 3));
                return true;
            });
        }
    }
}
