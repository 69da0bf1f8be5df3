/*
 * Handles clicks on gesture preferences by opening the gesture action chooser for the clicked
 * preference, using the fragment's host activity. Every action value, 0 through 8 and any other,
 * runs the same steps, so the value given to the constructor does not change the result, and every
 * branch returns false.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Fragment;
import android.preference.Preference;

import com.norlatra.launcher.setting.pref.SettingsActivity;

public final class GesturePrefClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Only selects a switch branch; since all branches are identical, any int, negatives included,
     * behaves the same.
     */
    public final int action;
    public final GesturePreFragment fragment;

    public GesturePrefClickListener(GesturePreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The activity is looked up at click time, so it reflects whether the fragment is attached
        // when the user taps, not when the listener was built.
        Fragment pref = this.fragment;
        // Every action reads SettingsActivity.sMode; the value itself is unused.
        switch (this.action) {
            case 0: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                // Returning false reports the click as not consumed, so the Preference goes on
                // with its own default click handling after the chooser is shown.
                return false;
            }
            case 1: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 2: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 3: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 4: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 5: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 6: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 7: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            case 8: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
            default: {
                int settingsMode = SettingsActivity.sMode;
                GesturePreFragment.showGestureActions(pref.getActivity(), preference);
                return false;
            }
        }
    }
}
