package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Gestures page: each gesture preference keeps the number of the action the home screen runs
 * (LauncherUtils.performGestureAction), stored as a string under its key.
 */
public class GesturePreFragment extends SettingsHolder {
    public static final String[] GESTURE_KEYS = {"pref_guesture_swipe_up", "pref_guesture_swipe_down", "pref_guesture_pinch_in",
            "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap", "pref_guesture_two_fingers_up",
            "pref_guesture_two_fingers_down", "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw",
            "pref_guesture_long_press_menu_button"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_gesture);
        for (int i = 0; i < GESTURE_KEYS.length; i++) {
            Preference preference = findPreference(GESTURE_KEYS[i]);
            if (preference != null) {
                preference.setSummary(labelOf(mContext, currentValue(mContext, GESTURE_KEYS[i])));
                preference.setOnPreferenceClickListener(new GesturePrefClickListener(this, i));
            }
        }
    }

    static String currentValue(Context context, String key) {
        String def = "0";
        if ("pref_guesture_swipe_up".equals(key)) {
            def = String.valueOf(LauncherPrefs.getGestureSwipeUp(context));
        } else if ("pref_guesture_swipe_down".equals(key)) {
            def = String.valueOf(LauncherPrefs.getGestureSwipeDown(context));
        } else if ("pref_guesture_pinch_in".equals(key)) {
            def = String.valueOf(LauncherPrefs.getGesturePinchIn(context));
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    static String labelOf(Context context, String value) {
        String[] values = context.getResources().getStringArray(R.array.gesture_action_values);
        String[] labels = context.getResources().getStringArray(R.array.gesture_action_entries);
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                return labels[i];
            }
        }
        return labels[0];
    }

    /**
     * Lets the user pick the action of the gesture the preference stands for.
     */
    public static void showGestureActions(Activity activity, Preference preference) {
        String key = preference.getKey();
        String[] values = activity.getResources().getStringArray(R.array.gesture_action_values);
        String current = currentValue(activity, key);
        int checked = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(current)) {
                checked = i;
            }
        }
        new MaterialAlertDialogBuilder(activity).setTitle(preference.getTitle())
                .setSingleChoiceItems(R.array.gesture_action_entries, checked, (dialog, which) -> {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    prefs.edit().putString(key, values[which]).apply();
                    preference.setSummary(labelOf(activity, values[which]));
                    dialog.dismiss();
                }).setNegativeButton(R.string.cancel, null).show();
    }
}
