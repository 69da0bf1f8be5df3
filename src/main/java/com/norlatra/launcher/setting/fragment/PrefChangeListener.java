/*
 * Change listener whose type picks both the preference it guards and what preCondition is cast to:
 * the security fragment, the folder fragment, a PrefValueHolder, the launcher settings fragment or
 * the search fragment. Returning false vetoes the new value, so the preference keeps its old
 * state; true lets it be stored.
 */
package com.norlatra.launcher.setting.fragment;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.prefs.LauncherPrefs;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.locker.FingerprintHelper;
import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.launcher.setting.sub.DialogButtonListener;
import com.foldlauncher.launcher.R;

public final class PrefChangeListener implements Preference.OnPreferenceChangeListener {
    // Selects which preference this listener handles.
    public final int type;
    public final Object preCondition;

    public PrefChangeListener(Object obj, int i) {
        this.type = i;
        this.preCondition = obj;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Object obj2 = this.preCondition;
        switch (type) {
            case 0:
                CommonSecurityAndPrivacyPreFragment self = (CommonSecurityAndPrivacyPreFragment) obj2;
                FingerprintHelper helper = new FingerprintHelper(self.getActivity());
                // Enabling is accepted at once only when the helper reports support and at least
                // one fingerprint is enrolled. Disabling, or an unsupported device, returns true
                // without further checks.
                if (((Boolean) obj).booleanValue() && helper.isSupported) {
                    try {
                        if (helper.fingerprintManager.hasEnrolledFingerprints()) {
                            return true;
                        }
                    } catch (Throwable th) {
                    }
                    // Reached when enrollment can't be confirmed, including when
                    // hasEnrolledFingerprints throws. A dialog explains it and the switch is
                    // refused, with the positive button handled by DialogButtonListener type 3.
                    // The host must be a CommonSecurityAndPrivacyPrefActivity for this cast to
                    // succeed.
                    CommonSecurityAndPrivacyPrefActivity commonSecurityAndPrivacyPrefActivity = (CommonSecurityAndPrivacyPrefActivity) self.getActivity();
                    new AlertDialog.Builder(commonSecurityAndPrivacyPrefActivity, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.fingerprint_recognition_not_enrolled).setPositiveButton(R.string.ok, new DialogButtonListener(commonSecurityAndPrivacyPrefActivity, 3)).setNegativeButton(R.string.cancel, null).show();
                    return false;
                }
                return true;
            case 1:
                int i = SettingsActivity.sState;
                // The new value arrives as a string. A non-numeric string throws
                // NumberFormatException here.
                int parsed = Integer.parseInt((String) obj);
                int folderState = FolderPreFragment.sState;
                // Value 5 selects a custom folder background picked from the gallery.
                if (parsed == 5) {
                    LauncherPrefs.setFolderPreviewBackground(((FolderPreFragment) obj2).mContext, "1");
                    LauncherPrefs.setFolderPreviewBackground(((FolderPreFragment) obj2).mContext, "5");
                    try {
                        // Starts an image picker through a chooser with request code 1. If
                        // starting it throws, the exception is caught and the change is still
                        // accepted.
                        Intent intent = new Intent().setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        ((FolderPreFragment) obj2).startActivityForResult(Intent.createChooser(intent, ((FolderPreFragment) obj2).getString(R.string.folder_custom_select_title)), 1);
                    } catch (Exception e) {
                    }
                }
                return true;
            // Type 2 copies the new boolean into the holder's enabled field and accepts the
            // change.
            case 2:
                ((PrefValueHolder) obj2).enabled = ((Boolean) obj).booleanValue();
                return true;
            case 3:
                int i2 = SettingsActivity.sState;
                LauncherSettingFragment launcherSettingFragment = (LauncherSettingFragment) obj2;
                // The refresh flag is set before any check, so even a refused change marks the
                // summary for refresh.
                launcherSettingFragment.needsSummaryRefresh = true;
                // When LauncherFlags.isAndroidQ is set and Build.BRAND matches either listed
                // brand, case-insensitively, a long toast is shown and the change is refused.
                if (LauncherFlags.isAndroidQ && (TextUtils.equals("huawei", Build.BRAND.toLowerCase()) || TextUtils.equals("honor", Build.BRAND.toLowerCase()))) {
                    Toast.makeText(launcherSettingFragment.getActivity(), "Unable to set as default launcher on HuaWei devices with Android 10, please feedback to HuaWei", 1).show();
                    return false;
                }
                // A default-launcher request is made only when the new value differs from the
                // checkbox's current state, for example turning on while it is unchecked. Both
                // outcomes return true.
                if (!((Boolean) obj).booleanValue() ? launcherSettingFragment.defaultLauncherPref.isChecked() : !launcherSettingFragment.defaultLauncherPref.isChecked()) {
                    SettingsActivity.requestDefaultLauncher(launcherSettingFragment.getActivity());
                    return true;
                }
                return true;
            default:
                // The toast wording follows the new value, and the change is always accepted.
                boolean isShowSearchBar = ((Boolean) obj).booleanValue();
                SearchPreFragment owner = (SearchPreFragment) obj2;
                Toast toast = isShowSearchBar ? Toast.makeText(owner.getActivity(), R.string.enable_dock_search_bar_msg, 1) : Toast.makeText(owner.getActivity(), R.string.disable_dock_search_bar_msg, 1);
                toast.show();
                return true;
        }
    }
}
