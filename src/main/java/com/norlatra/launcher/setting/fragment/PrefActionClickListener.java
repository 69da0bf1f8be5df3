/*
 * Runs one of three settings actions when a preference is clicked, chosen by the constructor's
 * int. Action 0 opens the unlock screen with request 1102 if an unlock pattern is stored, and
 * otherwise shows a notice dialog whose confirm button, through ConfirmClickListener, starts
 * pattern creation. Action 1 shows the About screen, and any other value opens the purchase flow
 * from a SettingsActivity host. Every branch returns false, leaving the click unconsumed.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.widget.Toast;

import app.launcher.util.LauncherUtils;
import app.prefs.LauncherPrefs;
import calendar.util.AppUtil;
import com.norlatra.launcher.locker.UnlockPatternActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class PrefActionClickListener implements Preference.OnPreferenceClickListener {
    public final int action;
    public final LauncherSettingFragment fragment;

    /**
     * Values other than 0 and 1 all fall to the default branch, so any unknown value runs the
     * purchase action.
     */
    public PrefActionClickListener(LauncherSettingFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Fragment pref = this.fragment;
        switch (this.action) {
            case 0: {
                int settingsMode = SettingsActivity.sMode;
                String stringAppWithCacheTable = LauncherPrefs.getUnlockPattern(pref.getActivity());
                // A saved pattern means the user must unlock first; otherwise explain and offer to create one.
                if (stringAppWithCacheTable != null && !stringAppWithCacheTable.isEmpty()) {
                    UnlockPatternActivity.start(pref.getActivity(), null, null, 1102);
                } else {
                    final Activity activity = pref.getActivity();
                    final int i = LauncherSettingFragment.NO_VALUE;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // Cancel has no listener, so pressing it only closes the dialog; Confirm hands
                    // the activity to ConfirmClickListener, whose Activity form starts the pattern
                    // screen.
                    builder.setTitle(R.string.notice).setMessage(R.string.dialog_security_and_privacy_message).setPositiveButton(R.string.confirm, new ConfirmClickListener(activity)).setNegativeButton(R.string.cancel, null);
                    Drawable background = builder.getBackground();
                    // Corners are rounded to the theme card radius only when the Material builder
                    // supplies a MaterialShapeDrawable background; any other background keeps its
                    // own shape.
                    if (background instanceof MaterialShapeDrawable) {
                        float dimension = activity.getResources().getDimension(R.dimen.theme_card_round_corner);
                        MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
                        materialShapeDrawable.setCornerSize(dimension);
                    }
                    builder.show();
                }
                return false;
            }
            case 1: {
                int settingsMode = SettingsActivity.sMode;
                AboutPreFragment.show(pref.getActivity());
                return false;
            }
            default: {
                Activity activity2 = pref.getActivity();
                // A null activity, as when the fragment is detached, fails instanceof, so the
                // click then does nothing.
                if (activity2 instanceof SettingsActivity) {
                    // Trial-restricted users get a toast instead of the purchase dialog.
                    if (LauncherUtils.isTrialRestricted(pref.getActivity())) {
                        Toast.makeText(activity2, R.string.prime_user, Toast.LENGTH_SHORT).show();
                    } else {
                        SettingsActivity settingsActivity = (SettingsActivity) activity2;
                        AppUtil.showPrimeDialog(activity2, settingsActivity.purchaseHelper, true);
                    }
                }
                return false;
            }
        }
    }
}
