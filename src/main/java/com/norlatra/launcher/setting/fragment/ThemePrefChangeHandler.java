package com.norlatra.launcher.setting.fragment;

import android.preference.Preference;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Changes on the theme page: 0 UI size (stored as chosen), 1 dark mode
 * ("0" follow the system, "1" light, "2" dark).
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
                int mode = Integer.parseInt((String) newValue);
                AppCompatDelegate.setDefaultNightMode(mode == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                        : mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        fragment.themeNeedsRefresh = true;
        return true;
    }
}
