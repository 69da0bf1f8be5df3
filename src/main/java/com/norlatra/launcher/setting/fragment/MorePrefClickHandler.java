package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.Toast;

import backup.BackupSummaryUtil;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norlatra.launcher.Launcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Clicks of the More page: 0 reset to defaults, 1 restart the launcher, 2 back up under a name,
 * 3 pick a backup to restore, 4 exit the launcher.
 */
public final class MorePrefClickHandler implements Preference.OnPreferenceClickListener {
    public static final String ACTION_EXIT = "com.norlatra.launcher.broadcast.action_exit_launcher";
    public final MorePreFragment fragment;
    public final int action;

    public MorePrefClickHandler(MorePreFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        switch (action) {
            case 0:
                new MaterialAlertDialogBuilder(activity).setTitle(preference.getTitle()).setMessage(R.string.pref_more_restore_default_message)
                        .setPositiveButton(R.string.yes, new RestoreDefaultsClickListener(fragment, 0)).setNegativeButton(R.string.no, null).show();
                return true;
            case 1:
                new MaterialAlertDialogBuilder(activity).setTitle(preference.getTitle()).setMessage(R.string.pref_more_restart_message)
                        .setPositiveButton(R.string.yes, (d, w) -> {
                            exitLauncher(activity);
                            Intent intent = new Intent(activity, Launcher.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            activity.startActivity(intent);
                        }).setNegativeButton(R.string.no, null).show();
                return true;
            case 2: {
                EditText name = new EditText(activity);
                name.setText(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
                new MaterialAlertDialogBuilder(activity).setTitle(R.string.pref_more_backup_name_title).setView(name)
                        .setPositiveButton(R.string.confirm, new DialogClickListener(fragment, name, activity, 4)).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
            case 3: {
                File[] files = new File(BackupSummaryUtil.getBackupDir()).listFiles(File::isDirectory);
                if (files == null || files.length == 0) {
                    fragment.backupFiles = null;
                    Toast.makeText(activity, R.string.pref_more_restore_none, Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Newest first.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                fragment.backupFiles = files;
                String[] names = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    names[i] = files[i].getName();
                }
                new MaterialAlertDialogBuilder(activity).setTitle(R.string.pref_more_restore_title)
                        .setItems(names, new RestoreDefaultsClickListener(fragment, 1)).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
            default:
                exitLauncher(activity);
                activity.finish();
                return true;
        }
    }

    static void exitLauncher(Activity activity) {
        Intent exit = new Intent(ACTION_EXIT);
        exit.setPackage(activity.getPackageName());
        activity.sendBroadcast(exit);
    }
}
