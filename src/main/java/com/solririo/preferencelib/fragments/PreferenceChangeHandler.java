package com.solririo.preferencelib.fragments;

import android.preference.Preference;

/**
 * Default change listener of BasePreferenceFragment: every change is accepted.
 */
public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int type;

    public PreferenceChangeHandler(int type) {
        this.type = type;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
