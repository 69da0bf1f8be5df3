package com.solririo.preferencelib.fragments;

import android.preference.Preference;

/**
 * Default click listener of BasePreferenceFragment: the click goes on to the preference itself.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final int type;

    public PreferenceClickHandler(int type) {
        this.type = type;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
