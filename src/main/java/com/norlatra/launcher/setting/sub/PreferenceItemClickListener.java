/*
 * Handles a tap on a row of a preference's choice dialog. Mode 0 casts the preference to
 * IconListPreference, and any other mode casts it to IconListPreference2, so the mode must match
 * the concrete class or a ClassCastException is thrown. A tap on an entry tagged "isPrime" while
 * gating is active opens an upgrade path and returns, leaving the selection and dialog untouched.
 * Any other tap stores the position as selectedIndex, calls the preference's onClick with -1
 * (DialogInterface.BUTTON_POSITIVE), then dismisses the dialog.
 */
package com.norlatra.launcher.setting.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlatra.da.billing.UpgradePrimeDialogActivity;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import calendar.util.AppUtil;

public final class PreferenceItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Dismissed only after a selection is made. Upgrade and rate-prompt paths leave it open.
     */
    public final Dialog dialog;
    public final DialogPreference preference;
    public final int mode;

    public PreferenceItemClickListener(DialogPreference preference, AlertDialog dialog, int preferenceSet) {
        mode = preferenceSet;
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0: {
                IconListPreference iconPreference = (IconListPreference) this.preference;
                // The context's type picks the upgrade flow. A SettingsActivity passes its
                // purchaseHelper, a Launcher uses showPrimeUpgrade, and any other context goes to
                // AppUtil without a helper. Under s8UnityFlavor, SettingsActivity and non-Launcher
                // contexts go to UpgradePrimeDialogActivity instead.
                if (iconPreference.primeEnabled) {
                    // Prime-only entries open the upgrade flow instead of being selected.
                    if (iconPreference.primeTags != null) {
                        CharSequence tag = iconPreference.primeTags[position];
                        if (tag != null && tag.equals("isPrime")) {
                            Context context = iconPreference.getContext();
                            if (context instanceof SettingsActivity) {
                                if (!LauncherFlags.s8UnityFlavor) {
                                    AppUtil.showPrimeDialog((Activity) context, ((SettingsActivity) context).purchaseHelper, true);
                                    return;
                                }
                            } else {
                                if (context instanceof Launcher) {
                                    ((Launcher) context).showPrimeUpgrade();
                                    return;
                                }
                                if (!LauncherFlags.s8UnityFlavor) {
                                    // The context is cast to Activity here, so it must be one.
                                    AppUtil.showPrimeDialog((Activity) context, null, true);
                                    return;
                                }
                            }
                            // Reached only under s8UnityFlavor, from a SettingsActivity or any
                            // non-Launcher context. It needs only the context, not an Activity.
                            UpgradePrimeDialogActivity.start(context);
                            return;
                        }
                    }
                } else if (iconPreference.primeTags != null && "isPrime".equals(iconPreference.primeTags[position])) {
                    if (iconPreference.entries != null && !iconPreference.entries[position].toString().isEmpty()) {
                        iconPreference.getKey();
                        iconPreference.entries[position].toString();
                        iconPreference.getContext();
                        int requestCode = SettingsActivity.requestCode;
                    }
                }
                // The index is set before onClick(null, -1), so the new value is in place when the
                // preference handles the positive-button click. The dialog is closed last.
                iconPreference.selectedIndex = position;
                iconPreference.onClick(null, -1);
                dialog.dismiss();
                return;
            }
            default: {
                IconListPreference2 iconPreference2 = (IconListPreference2) this.preference;
                // A tap on which AppUtil.shouldShowPrimeRate shows the rate prompt is dropped before
                // any prime or selection handling. The check runs only when the context is an Activity.
                if (iconPreference2.getContext() instanceof Activity) {
                    if (AppUtil.shouldShowPrimeRate((Activity) iconPreference2.getContext())) {
                        return;
                    }
                }
                // Gating is skipped when prime is disabled or under s8UnityFlavor. A tagged entry
                // is then selected like any other.
                if (!iconPreference2.primeEnabled || LauncherFlags.s8UnityFlavor) {
                    if (iconPreference2.primeTags != null && "isPrime".equals(iconPreference2.primeTags[position])) {
                        if (iconPreference2.entries != null && !iconPreference2.entries[position].toString().isEmpty()) {
                            iconPreference2.getKey();
                            iconPreference2.entries[position].toString();
                            iconPreference2.getContext();
                            int requestCode = SettingsActivity.requestCode;
                        }
                    }
                } else if (iconPreference2.primeTags != null) {
                    CharSequence tag = iconPreference2.primeTags[position];
                    if (tag != null && tag.equals("isPrime")) {
                        Context context = iconPreference2.getContext();
                        // Same routing as mode 0 but with no UpgradePrimeDialogActivity fallback.
                        // Any context that is neither a SettingsActivity nor a Launcher is cast to
                        // Activity.
                        if (context instanceof SettingsActivity) {
                            AppUtil.showPrimeDialog((Activity) context, ((SettingsActivity) context).purchaseHelper, true);
                            return;
                        }
                        if (context instanceof Launcher) {
                            ((Launcher) context).showPrimeUpgrade();
                            return;
                        }
                        AppUtil.showPrimeDialog((Activity) context, null, true);
                        return;
                    }
                }
                // Only reached when no rate prompt or upgrade path returned earlier. It stores the
                // index before the positive-button click, then closes the dialog.
                iconPreference2.selectedIndex = position;
                iconPreference2.onClick(null, -1);
                dialog.dismiss();
                return;
            }
        }
    }
}
