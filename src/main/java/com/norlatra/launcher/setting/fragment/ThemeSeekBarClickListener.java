/*
 * Positive-button handler for the two seek-bar dialogs on the theme screen. Type 0 saves an icon
 * scale offset by 50 points, and any other type saves the text size as a plain percentage. Both
 * update the matching summary on ThemePreFragment and dismiss the dialog.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import prefs.PrefEditorHelper;

public final class ThemeSeekBarClickListener implements DialogInterface.OnClickListener {
    // 0: icon scale, other: text size.
    public final int type;
    public final ThemePreFragment fragment;
    public final Activity activity;
    public final SeekBar bar;

    public ThemeSeekBarClickListener(ThemePreFragment fragment2, Activity activity, SeekBar seekBar, int i) {
        this.type = i;
        this.fragment = fragment2;
        this.activity = activity;
        this.bar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        ProgressBar v = this.bar;
        ThemePreFragment fragment2 = this.fragment;
        switch (type) {
            case 0:
                int h = ThemePreFragment.sState;
                // Icon scale adds 50 before dividing, for example progress 70 stores 1.2 and shows
                // 120%.
                float iconScale = (float) ((v.getProgress() + 50) / 100.0d);
                PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_icon_scale", iconScale);
                CharSequence summary = (v.getProgress() + 50) + "%";
                fragment2.iconScalePref.setSummary(summary);
                dialogInterface.dismiss();
                return;
            default:
                int h2 = ThemePreFragment.sState;
                // Text size has no offset, for example progress 90 stores 0.9 and shows 90%.
                float f = (float) (v.getProgress() / 100.0d);
                PrefEditorHelper.getInstance(activity).putFloat(PrefEditorHelper.getPrefsName(activity), "pref_theme_all_text_size", f);
                CharSequence summary2 = v.getProgress() + "%";
                fragment2.textSizePref.setSummary(summary2);
                dialogInterface.dismiss();
                return;
        }
    }
}
