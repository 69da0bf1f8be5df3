/*
 * Positive-button handler for the grid and icon-scale dialogs of the desktop, folder and drawer
 * screens. The number-picker constructor serves the two grid dialogs; the seek-bar constructor
 * serves icon scale, with target being the preference under edit. On click it reads the widgets,
 * updates the shared DeviceProfile for grids, writes through PrefEditorHelper, refreshes the
 * summary and dismisses the dialog. Each branch casts the fragment to its own subclass, so the
 * type must match the fragment passed in.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.norlatra.launcher.DeviceProfile;
import prefs.PrefEditorHelper;

public final class PrefDialogClickListener implements DialogInterface.OnClickListener {
    // 0: desktop grid, 1: folder grid, 2: desktop icon scale, other: drawer icon scale.
    public final int type;
    public final SettingsHolder fragment;
    public final Object target;
    public final Activity activity;
    public final View bar;

    public PrefDialogClickListener(SettingsHolder fragment2, Preference pref, Activity activity, SeekBar seekBar, int i) {
        this.type = i;
        this.fragment = fragment2;
        this.target = pref;
        this.activity = activity;
        this.bar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        View v = this.bar;
        Object target2 = this.target;
        SettingsHolder fragment2 = this.fragment;
        switch (type) {
            case 0:
                int desktopState = DesktopPreFragment.sState;
                DesktopPreFragment preFragment = (DesktopPreFragment) fragment2;
                DeviceProfile profile = preFragment.mProfile;
                NumberPicker targetPicker = (NumberPicker) target2;
                // Rows and columns are written both to the in-memory profile and to prefs, so the
                // two agree after the click.
                profile.numRows = targetPicker.getValue();
                NumberPicker cloumnPicker = (NumberPicker) v;
                preFragment.mProfile.numColumns = cloumnPicker.getValue();
                PrefEditorHelper.getInstance(activity).putInt(targetPicker.getValue(), PrefEditorHelper.getPrefsName(activity), "pref_desktop_grid_row_size");
                // The column key is spelled exactly as shown, and anything reading it must use the
                // same string.
                PrefEditorHelper.getInstance(activity).putInt(cloumnPicker.getValue(), PrefEditorHelper.getPrefsName(activity), "pref_desktop_grid_cloumn_size");
                // Values are cast to int for display, for example 5 rows and 4 columns give the
                // summary "5 x 4".
                CharSequence summary = (int) preFragment.mProfile.numRows + " x " + ((int) preFragment.mProfile.numColumns);
                preFragment.gridSizePref.setSummary(summary);
                dialogInterface.dismiss();
                return;
            case 1:
                int folderState = FolderPreFragment.sState;
                FolderPreFragment owner = (FolderPreFragment) fragment2;
                NumberPicker rowPreference = (NumberPicker) target2;
                rowPreference.getValue();
                NumberPicker columnPreference = (NumberPicker) v;
                columnPreference.getValue();
                owner.mProfile.folderRows = rowPreference.getValue();
                owner.mProfile.folderColumns = columnPreference.getValue();
                // Folder rows and columns are stored under their own keys, separate from the
                // desktop grid.
                PrefEditorHelper.getInstance(activity).putInt(rowPreference.getValue(), PrefEditorHelper.getPrefsName(activity), "pref_max_folder_grid_row_size");
                PrefEditorHelper.getInstance(activity).putInt(columnPreference.getValue(), PrefEditorHelper.getPrefsName(activity), "pref_max_folder_grid_column_size");
                CharSequence summary2 = owner.mProfile.folderRows + " x " + owner.mProfile.folderColumns;
                owner.folderGridPref.setSummary(summary2);
                dialogInterface.dismiss();
                return;
            case 2:
                DesktopPreFragment pref = (DesktopPreFragment) fragment2;
                Preference preference = (Preference) target2;
                SeekBar pb = (SeekBar) v;
                // The scale is saved only when the preference is the fragment's iconScalePref, but
                // the summary is updated either way.
                if (preference == pref.iconScalePref) {
                    // The seek bar covers 50% to 150% of the default icon size.
                    float iconScale = (float) ((pb.getProgress() + 50) / 100.0d);
                    // For example, progress 30 gives (30 + 50) / 100 = 0.8, stored as a float and
                    // shown as 80%.
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_desktop_icon_scale", iconScale);
                }
                CharSequence summary3 = (pb.getProgress() + 50) + "%";
                preference.setSummary(summary3);
                dialogInterface.dismiss();
                return;
            default:
                DrawerPreFragment drawerPref = (DrawerPreFragment) fragment2;
                Preference preference2 = (Preference) target2;
                // Mirrors the desktop branch but writes pref_drawer_icon_scale. For example,
                // progress 100 stores 1.5 and shows 150%.
                ProgressBar pb2 = (SeekBar) v;
                if (preference2 == drawerPref.iconScalePref) {
                    float iconScale2 = (float) ((pb2.getProgress() + 50) / 100.0d);
                    PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_drawer_icon_scale", iconScale2);
                }
                CharSequence summary4 = (pb2.getProgress() + 50) + "%";
                preference2.setSummary(summary4);
                dialogInterface.dismiss();
                return;
        }
    }

    /**
     * Grid constructor. The first picker holds rows and becomes target, the second holds columns
     * and becomes bar, and swapping them would swap rows and columns.
     */
    public PrefDialogClickListener(SettingsHolder fragment2, NumberPicker preference, NumberPicker pref, Activity activity, int i) {
        this.type = i;
        this.fragment = fragment2;
        this.target = preference;
        this.bar = pref;
        this.activity = activity;
    }
}
