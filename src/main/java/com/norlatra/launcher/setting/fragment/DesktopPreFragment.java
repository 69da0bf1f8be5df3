package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;

/**
 * Desktop page: grid rows x columns, icon scale, label size and the desktop switches.
 */
public class DesktopPreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public static int sState;
    public static int requestState;
    public Preference gridSizePref;
    public Preference iconScalePref;
    public Preference desktopTextSizePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_desktop);
        gridSizePref = findPreference("pref_desktop_grid_size");
        if (gridSizePref != null) {
            gridSizePref.setSummary((int) mProfile.numRows + " x " + (int) mProfile.numColumns);
            gridSizePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.grid(getActivity(), p.getTitle(), (int) mProfile.numRows, (int) mProfile.numColumns, 3, 12,
                        (rows, columns) -> new PrefDialogClickListener(this, rows, columns, getActivity(), 0));
                return true;
            });
        }
        iconScalePref = findPreference("pref_desktop_icon_scale");
        if (iconScalePref != null) {
            iconScalePref.setSummary((int) (LauncherPrefs.getDesktopIconScale(mContext) * 100.0f) + "%");
            iconScalePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), (int) (LauncherPrefs.getDesktopIconScale(mContext) * 100.0f), 100, true,
                        bar -> new PrefDialogClickListener(this, p, getActivity(), bar, 2));
                return true;
            });
            // The size is a Prime setting: without Prime the row leads to the upgrade screen.
            if (!((SettingsActivity) getActivity()).isPrime) {
                iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.applyPreferenceLayout(getActivity(), iconScalePref);
            }
        }
        desktopTextSizePref = findPreference("pref_desktop_text_size");
        if (desktopTextSizePref != null) {
            desktopTextSizePref.setSummary(textSize() + "%");
            desktopTextSizePref.setOnPreferenceClickListener(p -> {
                PrefDialogs.seekBar(getActivity(), p.getTitle(), textSize(), 150, false,
                        bar -> new DialogClickListener(this, getActivity(), bar, 0));
                return true;
            });
        }
    }

    private int textSize() {
        return (int) (PreferenceManager.getDefaultSharedPreferences(mContext).getFloat("pref_desktop_text_size", 1.0f) * 100.0f);
    }
}
