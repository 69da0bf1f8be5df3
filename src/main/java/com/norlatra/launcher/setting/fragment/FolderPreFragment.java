package com.norlatra.launcher.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;

/**
 * Folder page: folder grid, preview style and background (5 = a picture from the gallery),
 * icon scale and label size.
 */
public class FolderPreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public static int sState;
    public Preference folderGridPref;
    public Preference folderTextSizePref;
    public Preference nativeStylePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_folder);
        folderGridPref = findPreference("pref_max_folder_grid_size");
        if (folderGridPref != null) {
            folderGridPref.setSummary(mProfile.folderRows + " x " + mProfile.folderColumns);
            folderGridPref.setOnPreferenceClickListener(p -> {
                PrefDialogs.grid(getActivity(), p.getTitle(), mProfile.folderRows, mProfile.folderColumns, 2, 8,
                        (rows, columns) -> new PrefDialogClickListener(this, rows, columns, getActivity(), 1));
                return true;
            });
        }
        Preference backgroundPref = findPreference("pref_key_folder_preview_background");
        if (backgroundPref != null) {
            backgroundPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 1));
        }
        nativeStylePref = findPreference("pref_key_folder_preview_style");
        Preference iconScalePref = findPreference("pref_folder_icon_scale");
        if (iconScalePref != null) {
            iconScalePref.setSummary((int) (LauncherPrefs.getFolderIconScale(mContext) * 100.0f) + "%");
            iconScalePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), (int) (LauncherPrefs.getFolderIconScale(mContext) * 100.0f), 100, true,
                        bar -> new DialogClickListener(getActivity(), bar, p));
                return true;
            });
        }
        folderTextSizePref = findPreference("pref_folder_text_size");
        if (folderTextSizePref != null) {
            folderTextSizePref.setSummary(textSize() + "%");
            folderTextSizePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), textSize(), 150, false,
                        bar -> new DialogClickListener(this, getActivity(), bar, 3));
                return true;
            });
        }
    }

    private int textSize() {
        return (int) (PreferenceManager.getDefaultSharedPreferences(mContext).getFloat("pref_folder_text_size", 1.0f) * 100.0f);
    }

    /**
     * Request 1: the picture chosen as the folder background; its address is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1 && data != null && data.getData() != null) {
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("pref_key_folder_custom_background", data.getData().toString()).apply();
        }
    }
}
