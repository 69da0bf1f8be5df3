package com.norlatra.launcher.setting.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.foldlauncher.launcher.R;
import backup.BackupSummaryUtil;

import java.io.File;

public class MorePreFragment extends SettingsHolder {
    
    public static final int NO_VALUE = 0;
    public File[] backupFiles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_more);
        Preference restoreView = findPreference("restore_default");
        if (restoreView != null) {
            restoreView.setOnPreferenceClickListener(new MorePrefClickHandler(this, 0));
        }

        Preference baseChangePrefView = findPreference("pref_more_restart_kk_launcher");
        if (baseChangePrefView != null) {
            baseChangePrefView.setOnPreferenceClickListener(new MorePrefClickHandler(this, 1));
        }

        Preference backupPrefView = findPreference("pref_more_backup");
        if (backupPrefView != null) {
            backupPrefView.setSummary(String.format(getResources().getString(R.string.pref_more_backup_summary), BackupSummaryUtil.getSummary()));
            backupPrefView.setOnPreferenceClickListener(new MorePrefClickHandler(this, 2));
        }

        Preference restorePrefView = findPreference("pref_more_restore");
        if (restorePrefView != null) {
            restorePrefView.setOnPreferenceClickListener(new MorePrefClickHandler(this, 3));
        }

        Preference exitLauncherView = findPreference("pref_more_exit_launcher");
        if (exitLauncherView != null) {
            exitLauncherView.setOnPreferenceClickListener(new MorePrefClickHandler(this, 4));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
