package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.launcher.setting.sub.CustomPreference;
import com.norlatra.launcher.setting.sub.FontListPreference;
import com.norlatra.launcher.setting.sub.IconListPreference;
import com.foldlauncher.launcher.R;
import app.prefs.LauncherPrefs;

public class ThemePreFragment extends SettingsHolder {
    public static final int NO_VALUE = 0;
    public static int sState;
    public CustomPreference iconThemePref;
    public FontListPreference fontPref;
    public CheckBoxPreference twoLinesPref;
    public IconListPreference uiSizePref;
    public boolean themeNeedsRefresh;
    public Preference iconScalePref;
    public Preference textSizePref;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_theme);
        CustomPreference customPreference = (CustomPreference)findPreference("pref_icon_theme");
        this.iconThemePref = customPreference;
        if (customPreference != null) {
            this.iconThemePref.themeHolder = new ThemePreFragmentHolder(this);
            this.iconThemePref.setSummary(PreferenceManager.getDefaultSharedPreferences(this.mContext).getString("pref_theme_app_name", "com.norlatra.launcher.androidL"));
            this.iconThemePref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this, 0));
        }
        Preference iconPacksPref = (CustomPreference) findPreference("pref_icon_packs");
        if (iconPacksPref != null) {
            iconPacksPref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this, 1));
        }
        IconListPreference darkModePref = (IconListPreference)findPreference("pref_display_dark_mode");
        if (darkModePref != null) {
            darkModePref.setOnPreferenceChangeListener(new ThemePrefChangeHandler(this, 1));
        }
        twoLinesPref = (CheckBoxPreference) findPreference("pref_drawer_display_label_as_two_lines");
        uiSizePref = (IconListPreference) findPreference("pref_theme_ui_size_mode");
        if (uiSizePref != null) {
            uiSizePref.setOnPreferenceChangeListener(new ThemePrefChangeHandler(this, 0));
        }
        iconScalePref = findPreference("pref_icon_scale");
        if (iconScalePref != null) {
            int iconScalePercent = (int) (LauncherPrefs.getIconScale(mContext) * 100.0f);
            iconScalePref.setSummary(iconScalePercent + "%");
            iconScalePref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this, 2));
        }
        textSizePref = findPreference("pref_theme_all_text_size");
        if (textSizePref != null) {
            int textSizePercent = (int) (PreferenceManager.getDefaultSharedPreferences(mContext).getFloat("pref_theme_all_text_size", 1.0f) * 100.0f);
            textSizePref.setSummary(textSizePercent + "%");
            textSizePref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this, 3));
        }
        Preference scanFontPref = findPreference("pref_theme_scan_font");
        if (scanFontPref != null) {
            scanFontPref.setOnPreferenceClickListener(new ThemePreferenceClickListener(this, 4));
        }
        fontPref = (FontListPreference) findPreference("pref_theme_select_font");
        Activity activity = getActivity();
        if (activity != null) {
            boolean isLocked = ((SettingsActivity) activity).isPrime;
            if (LauncherFlags.isPrime) {
                if (iconScalePref != null) {
                    iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                }
                if (uiSizePref != null) {
                    uiSizePref.setLayoutResource(R.layout.preference_layout_pro);
                }
            }
            if (!isLocked) {
                if (iconScalePref != null) {
                    iconScalePref.setLayoutResource(R.layout.preference_layout_pro);
                    SettingsActivity.applyPreferenceLayout(activity, iconScalePref);
                }
                if (uiSizePref != null) {
                    uiSizePref.setLayoutResource(R.layout.preference_layout_pro);
                    SettingsActivity.applyPreferenceLayout(activity, uiSizePref);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.themeNeedsRefresh) {
            this.themeNeedsRefresh = false;
            if (iconThemePref != null) {
                iconThemePref.setSummary(PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_theme_app_name", "com.norlatra.launcher.androidL"));
            }
        }
    }
}
