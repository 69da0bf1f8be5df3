/*
 * Handles the confirm click of several settings dialogs, choosing the action by caseId, which each
 * constructor fixes. Slider cases 0 to 3 read the SeekBar held in source and store a float under a
 * preference key through PrefEditorHelper. They then copy the percentage into a Preference summary
 * and dismiss the dialog. Case 4 backs launcher data up under a typed file name. Any other caseId
 * starts a FileDownloadTask that fetches the URL in data into the directory in source. target,
 * source and data are held as loose types and cast per case, so the constructor used must supply
 * the types the chosen case casts to.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeOnlineView;

import app.launcher.util.LauncherUtils2;
import prefs.PrefEditorHelper;
import download.FileDownloadTask;
import backup.BackupSummaryUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; the first two constructors fix it at 2 and 5, and the third
     * takes it from the caller.
     */
    public final int caseId;
    /**
     * Cast per case to Activity, EditText or Context, depending on which branch runs.
     */
    public final KeyEvent.Callback target;
    public final Object source;
    public final Object data;

    /**
     * Folder icon scale dialog: caseId 2 writes the slider value and sets the summary on the
     * Preference passed as data.
     */
    public DialogClickListener(Activity target, SeekBar source, Preference data) {
        this.caseId = 2;
        this.target = target;
        this.source = source;
        this.data = data;
    }

    /**
     * Download dialog: caseId 5 matches no case, so it takes the default branch, which treats data
     * as the URL and source as the destination directory.
     */
    public DialogClickListener(Activity target, String data, String source) {
        this.caseId = 5;
        this.target = target;
        this.data = data;
        this.source = source;
    }

    /**
     * The caller chooses caseId, and data, target and source must match what that case casts to;
     * for example, case 4 expects an EditText target and a Context source.
     */
    public DialogClickListener(SettingsHolder holder, KeyEvent.Callback target, KeyEvent.Callback source, int caseId) {
        this.caseId = caseId;
        this.data = holder;
        this.target = target;
        this.source = source;
    }

    /**
     * Runs the action for caseId and returns right after it; every path dismisses the dialog
     * except the empty-name path of case 4.
     */
    @Override
    public final void onClick(DialogInterface di, int i) {
        Object source = this.source;
        KeyEvent.Callback target = this.target;
        Object data = this.data;
        switch (caseId) {
            case 0:
                {
                    int unusedValue = DesktopPreFragment.NO_VALUE;
                    DesktopPreFragment fragment = (DesktopPreFragment) data;
                    fragment.getClass();
                    ProgressBar bar = (SeekBar) source;
                    // Progress maps straight to a fraction: progress 80 is stored as 0.8 and
                    // summarised as "80%".
                    float value = (float) (bar.getProgress() / 100.0);
                    Activity activity = (Activity) target;
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_desktop_text_size", value);
                    fragment.desktopTextSizePref.setSummary(bar.getProgress() + "%");
                    di.dismiss();
                    return;
                }
            case 1:
                {
                    int unusedValue = DockPreFragment.NO_VALUE;
                    DockPreFragment fragment = (DockPreFragment) data;
                    fragment.getClass();
                    ProgressBar bar = (SeekBar) source;
                    // The slider starts at 50%: progress 30 stores (30 + 50) / 100 = 0.8 and shows
                    // "80%".
                    float value = (float) ((bar.getProgress() + 50) / 100.0);
                    Activity activity = (Activity) target;
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_dock_icon_size", value);
                    fragment.dockIconSizePref.setSummary(bar.getProgress() + 50 + "%");
                    di.dismiss();
                    return;
                }
            case 2:
                {
                    int unusedValue = FolderPreFragment.NO_VALUE;
                    ProgressBar bar = (SeekBar) source;
                    // Uses the same 50-point offset as case 1 but for folder icons; the summary
                    // goes to the Preference passed in as data.
                    float value = (float) ((bar.getProgress() + 50) / 100.0);
                    Activity activity = (Activity) target;
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_folder_icon_scale", value);
                    String summary = bar.getProgress() + 50 + "%";
                    ((Preference) data).setSummary(summary);
                    di.dismiss();
                    return;
                }
            case 3:
                {
                    int unusedValue = FolderPreFragment.NO_VALUE;
                    FolderPreFragment fragment = (FolderPreFragment) data;
                    fragment.getClass();
                    ProgressBar bar = (SeekBar) source;
                    // Text size has no offset, so progress 120 stores 1.2 and shows "120%".
                    float value = (float) (bar.getProgress() / 100.0);
                    Activity activity = (Activity) target;
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_folder_text_size", value);
                    fragment.folderTextSizePref.setSummary(bar.getProgress() + "%");
                    di.dismiss();
                    return;
                }
            case 4:
                {
                    int noValue = MorePreFragment.NO_VALUE;
                    ((MorePreFragment) data).getClass();
                    // Concatenating with "" turns the Editable into a String, so a cleared field
                    // gives an empty name that the check below rejects.
                    String fileName = "" + ((EditText) target).getText();
                    boolean empty = TextUtils.isEmpty(fileName);
                    Context context = (Context) source;
                    // An empty name only shows a toast and leaves the dialog open so the user can
                    // type one.
                    if (empty) {
                        Toast.makeText(context, context.getString(R.string.pref_file_name_not_none), 0).show();
                    } else {
                        // On success, break leaves the labelled block and skips the cleanup below;
                        // both catch paths fall through to it.
                        done: {
                            StringBuilder builder;
                            try {
                                LauncherUtils2.backupLauncherData(context, fileName);
                                break done;
                            } catch (IOException ioe) {
                                Toast.makeText(context, context.getString(R.string.pref_error), 0).show();
                                builder = new StringBuilder();
                            } catch (Exception ex) {
                                Toast.makeText(context, context.getString(R.string.pref_error), 0).show();
                                builder = new StringBuilder();
                            }
                            // After a failed backup, deletes whatever was written at the backup
                            // directory plus "/" plus fileName.
                            LauncherUtils2.deleteTree(builder.append(BackupSummaryUtil.getBackupDir()).append("/").append(fileName).toString());
                        }
                        di.dismiss();
                    }
                    return;
                }
            default:
                {
                    String urlString = (String) data;
                    int j = ThemeOnlineView.NO_VALUE;
                    // The task's views, dialog and context are assigned directly here before it is
                    // executed.
                    FileDownloadTask downloadTask = new FileDownloadTask();
                    downloadTask.state = 0;
                    Context context = (Activity) target;
                    // Without an Activity no progress dialog is built, and the task's dialog is
                    // set to null.
                    if (context != null) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.LibTheme_MD_Dialog);
                        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.download_progress_layout, null, false);
                        downloadTask.contentView = group;
                        downloadTask.progressBar = (ProgressBar) group.findViewById(R.id.progress);
                        downloadTask.percentView = (TextView) group.findViewById(R.id.progress_percent);
                        TextView numberView = (TextView) group.findViewById(R.id.progress_number);
                        builder.setView(group);
                        Drawable background = builder.getBackground();
                        // Rounds the dialog corners only when the Material builder supplies a
                        // shape drawable.
                        if (background instanceof MaterialShapeDrawable) {
                            ((MaterialShapeDrawable) background).setCornerSize(context.getResources().getDimension(R.dimen.round_corner_20));
                        }
                        downloadTask.dialog = builder.create();
                        downloadTask.context = context;
                    } else {
                        downloadTask.dialog = null;
                    }
                    String destDir;
                    // Creates the destination folder if it is absent; mkdir makes only the last
                    // path level, so its parent must already exist.
                    if (!new File(destDir = (String) source).exists()) {
                        new File(destDir).mkdir();
                    }
                    try {
                        URL url = new URL(urlString);
                        downloadTask.url = url;
                        // The saved file keeps the URL's last path segment: a URL path ending in
                        // /themes/blue.zip is saved as blue.zip inside destDir.
                        String name = new File(url.getPath()).getName();
                        downloadTask.destFile = new File(destDir, name);
                        url.getFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Runs on the shared thread-pool executor instead of the serial default, so it
                    // does not queue behind other AsyncTasks.
                    downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    di.dismiss();
                    return;
                }
        }
    }
}
