/*
 * Screens preference changes in one of two modes set by the constructor. The FolderPreFragment
 * form enables a target preference and the fragment's nativeStylePref only when the new value is
 * "android_native_style", and always accepts the change. The Activity form rejects every key
 * except the two icon scales when AppUtil.shouldShowPrimeRate says so. A prime SettingsActivity
 * then forwards to the delegate, while non-prime users face icon-scale or purchase prompts first,
 * and hosts other than SettingsActivity reject every change.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;

import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import calendar.util.AppUtil;

public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    /**
     * In mode 1 target is the host Activity and delegate an optional OnPreferenceChangeListener;
     * in mode 0 target is a Preference and delegate the FolderPreFragment.
     */
    public final Object target;
    public final Object delegate;

    public SettingChangeListener(Activity target, Preference.OnPreferenceChangeListener delegate) {
        mode = 1;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (mode) {
            case 0:
                // newValue must be a CharSequence here or the cast throws; a null value compares
                // unequal, so it disables both preferences.
                boolean tmpEnabled = TextUtils.equals((CharSequence) newValue, "android_native_style");
                final FolderPreFragment fragment = (FolderPreFragment) delegate;
                Preference tempPreference = (Preference) target;
                if (tmpEnabled) {
                    tempPreference.setEnabled(true);
                    fragment.nativeStylePref.setEnabled(true);
                } else {
                    tempPreference.setEnabled(false);
                    fragment.nativeStylePref.setEnabled(false);
                }
                // Returning true lets the preference store the new value in either case.
                return true;
            default:
                final String key = preference.getKey();
                final Context context = (Context) target;
                // Icon scale keys are never blocked by the settings lock.
                if (context instanceof Activity
                        && !TextUtils.equals(key, "pref_desktop_icon_scale")
                        && !TextUtils.equals(key, "pref_drawer_icon_scale")
                        && AppUtil.shouldShowPrimeRate((Activity) context)) {
                    return false;
                }
                // Any host other than SettingsActivity rejects every change that got past the
                // check above.
                if (context instanceof SettingsActivity) {
                    if (((SettingsActivity) context).isPrime) {
                        Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) delegate;
                        // The delegate has the final say; a null delegate accepts the change.
                        return listener != null ? listener.onPreferenceChange(preference, newValue) : true;
                    }
                    // Example: a non-prime user moving pref_drawer_icon_scale with
                    // iconScalePrimeOnly set passes the first check, since icon scales are exempt,
                    // then opens the upgrade screen here and the change is rejected.
                    if (LauncherFlags.iconScalePrimeOnly
                            && (TextUtils.equals(key, "pref_desktop_icon_scale")
                            || TextUtils.equals(key, "pref_drawer_icon_scale"))) {
                        UpgradePrimeDialogActivity.start(context);
                        return false;
                    }
                    if (AppUtil.checkPrimeOrShowDialog((Activity) context, ((SettingsActivity) context).purchaseHelper)) {
                        Preference.OnPreferenceChangeListener listener = (Preference.OnPreferenceChangeListener) delegate;
                        return listener != null ? listener.onPreferenceChange(preference, newValue) : true;
                    }
                    return false;
                }
                return false;
        }
    }

    public SettingChangeListener(FolderPreFragment fragment, Preference target) {
        mode = 0;
        this.delegate = fragment;
        this.target = target;
    }
}
