package com.norlatra.launcher.setting.fragment;

import android.preference.Preference;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Changes on the theme page: 0 UI size (stored as chosen), 1 dark mode
 * (values are AppCompatDelegate night modes).
 */
public final class ThemePrefChangeHandler implements Preference.OnPreferenceChangeListener {
    public final ThemePreFragment fragment;
    public final int type;

    public ThemePrefChangeHandler(ThemePreFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (type == 1) {
            try {
                AppCompatDelegate.setDefaultNightMode(Integer.parseInt((String) newValue));
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        fragment.themeNeedsRefresh = true;
        return true;
    }
}
