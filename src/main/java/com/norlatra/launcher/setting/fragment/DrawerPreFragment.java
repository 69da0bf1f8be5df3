package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.launcher.ChoseAppsActivity;
import com.norlatra.launcher.setting.sub.TwoNumberPickerPreference;

/**
 * Drawer page: grid rows x columns, icon scale, slide orientation, sorting, groups, and a new
 * drawer folder (apps picked, then named).
 */
public class DrawerPreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public static final int REQUEST_DRAWER_FOLDER = 70;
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
            // The size is a Prime setting: without Prime the row leads to the upgrade screen.
            if (!((SettingsActivity) getActivity()).isPrime) {
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.applyPreferenceLayout(getActivity(), iconScalePref);
            }
        }
        findPreference("pref_drawer_add_folder").setOnPreferenceClickListener(p -> {
            startActivityForResult(ChoseAppsActivity.makeIntent(getActivity(), null, null, String.valueOf(p.getTitle()),
                    REQUEST_DRAWER_FOLDER), REQUEST_DRAWER_FOLDER);
            return true;
        });
    }

    /** The picked apps ("intent_key_apps") become a drawer folder under the name given. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_DRAWER_FOLDER || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        EditText name = new EditText(getActivity());
        name.setId(R.id.folder_name);
        name.setText(R.string.folder_name);
        new MaterialAlertDialogBuilder(getActivity()).setTitle(R.string.folder_name).setView(name)
                .setPositiveButton(R.string.confirm, (dialog, which) -> mContext.sendBroadcast(data
                        .setAction("com.norlatra.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT").setPackage(mContext.getPackageName())
                        .putExtra("intent_key_title", name.getText().toString())))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
