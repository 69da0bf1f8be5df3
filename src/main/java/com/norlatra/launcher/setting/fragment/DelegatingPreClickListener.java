/*
 * Preference click listener with two modes, each set by its own constructor. The search-fragment
 * constructor (type 0) copies a checkbox's state into the persistent-search-bar setting. The
 * activity constructor (type 1) wraps another click listener and forwards the click only after
 * prime checks pass. Both fields are typed Object and cast per mode: preCondition holds the
 * checkbox or the activity, and impl holds the fragment or the wrapped listener.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;

import calendar.util.AppUtil;
import app.prefs.LauncherPrefs;
import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.norlatra.launcher.setting.pref.SettingsActivity;

public final class DelegatingPreClickListener implements Preference.OnPreferenceClickListener {
    // 0: search checkbox toggle, 1: gated delegation to another listener.
    public final int type;
    public final Object preCondition;
    public final Object impl;

    public DelegatingPreClickListener(Activity activity, Preference.OnPreferenceClickListener onClickListener) {
        this.type = 1;
        this.preCondition = activity;
        this.impl = onClickListener;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Object obj = this.preCondition;
        Object obj2 = this.impl;
        switch (type) {
            case 0:
                // The checkbox state read at click time is passed as is to
                // LauncherPrefs.setPersistentSearchBar, and the click is never consumed.
                boolean isChecked = ((CheckBoxPreference) obj).isChecked();
                SearchPreFragment owner = (SearchPreFragment) obj2;
                if (isChecked) {
                    LauncherPrefs.setPersistentSearchBar(owner.getActivity(), true);
                } else {
                    LauncherPrefs.setPersistentSearchBar(owner.getActivity(), false);
                }
                return false;
            default:
                int i = SettingsActivity.sState;
                String key = preference.getKey();
                Context context = (Context) obj;
                // The inner block is skipped only when the context is an Activity, the key is
                // neither icon-scale key and AppUtil.shouldShowPrimeRate returns true. In that
                // case the click returns false without reaching the wrapped listener.
                if (!(context instanceof Activity) || TextUtils.equals(key, "pref_desktop_icon_scale") || TextUtils.equals(key, "pref_drawer_icon_scale") || !AppUtil.shouldShowPrimeRate((Activity) context)) {
                    // Outside a SettingsActivity the click is consumed with true and never
                    // forwarded.
                    if (!(context instanceof SettingsActivity)) {
                        return true;
                    }
                    // Non-prime users pass the upgrade checks before the click is delegated.
                    if (!((SettingsActivity) context).isPrime) {
                        // When LauncherFlags.iconScaleNeedsPrime is set, either icon-scale key
                        // opens the upgrade dialog and stops there with false.
                        if (LauncherFlags.iconScaleNeedsPrime && (TextUtils.equals(key, "pref_desktop_icon_scale") || TextUtils.equals(key, "pref_drawer_icon_scale"))) {
                            UpgradePrimeDialogActivity.start(context);
                            return false;
                        }
                        // If checkPrimeOrShowDialog returns false, the click is consumed with true
                        // and not delegated.
                        if (!AppUtil.checkPrimeOrShowDialog((Activity) context, ((SettingsActivity) context).purchaseHelper)) {
                            return true;
                        }
                    }
                    Preference.OnPreferenceClickListener onClickListener2 = (Preference.OnPreferenceClickListener) obj2;
                    // Prime users, and non-prime users who pass both checks, reach the wrapped
                    // listener and get its result. A null listener gives false.
                    if (onClickListener2 != null) {
                        return onClickListener2.onPreferenceClick(preference);
                    }
                }
                return false;
        }
    }

    public DelegatingPreClickListener(SearchPreFragment searchPreFragment, CheckBoxPreference checkBoxPreference) {
        this.type = 0;
        this.impl = searchPreFragment;
        this.preCondition = checkBoxPreference;
    }
}
