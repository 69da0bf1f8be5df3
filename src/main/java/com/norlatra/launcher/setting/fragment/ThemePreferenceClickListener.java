/*
 * Reacts to taps on theme preferences, with mode set per preference: open the theme store, edit
 * icon scale or text size in a slider dialog, or scan fonts. The slider dialogs pair a
 * SeekBarTextUpdater for the live label with a ThemeSeekBarClickListener that saves on confirm,
 * and both must agree on the bar's offset. The font scan shows a dialog, then posts a request to
 * FontScanner's shared background looper. The request's FontScanCallback is given the dialog and
 * its views to report into. onPreferenceClick returns false on every path.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.billing.ActionDialogClickListener;
import app.prefs.LauncherPrefs;
import com.norlatra.launcher.FontScanHandler;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import font.FontScanRequest;
import font.FontScanner;

public final class ThemePreferenceClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Selects the branch in onPreferenceClick: 0 opens the store, 1 opens it with "THEME", 2 is
     * icon scale, 3 is text size, and anything else scans fonts.
     */
    public final int mode;
    public final ThemePreFragment fragment;

    public ThemePreferenceClickListener(ThemePreFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Needs the fragment attached, since it calls getActivity(); an exception thrown here is
     * caught by the default branch of onPreferenceClick.
     */
    public void showFontScanDialog() {
        View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
        TextView packageView = (TextView) dialogView.findViewById(R.id.theme_scan_font_pakge);
        TextView countView = (TextView) dialogView.findViewById(R.id.theme_scan_font_count);
        // The counter shows 0 until the scan reports through the callback.
        countView.setText(fragment.getString(R.string.pref_theme_scan_font_count, Integer.valueOf(0)));
        FontScanner fontScanner = FontScanner.getInstance();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getActivity());
        // The cancel button and the dismiss listener both receive the same FontScanner instance
        // that runs the scan.
        builder.setTitle(R.string.pref_theme_scan_font_title).setView(dialogView).setNegativeButton(R.string.cancel, new ActionDialogClickListener(fontScanner, 3)).setOnDismissListener(new FontScanDismissListener(fontScanner));
        Drawable background = builder.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setCornerSize(fragment.getResources().getDimension(R.dimen.theme_card_round_corner));
        }
        // The dialog is shown first, so it is already on screen when the callback is built with
        // it.
        AlertDialog dialog = builder.show();
        Context context = fragment.mContext;
        FontScanCallback callback = new FontScanCallback(this, packageView, countView, dialog);
        fontScanner.getClass();
        // Locking on FontScanner.class lets only one "fonthandler" thread be started; later scans
        // reuse its looper.
        synchronized (FontScanner.class) {
            if (fontScanner.looper == null) {
                HandlerThread thread = new HandlerThread("fonthandler");
                thread.start();
                fontScanner.looper = thread.getLooper();
            }
        }
        // Marks the scan as running before the request is posted.
        fontScanner.running = true;
        // A new handler is made on each call but runs on the shared looper, so requests are
        // handled one message at a time on that thread.
        Handler handler = new FontScanHandler(fontScanner, fontScanner.looper);
        // Message what 0 carries a FontScanRequest holding the fragment's context and the callback
        // that updates the dialog.
        Message message = handler.obtainMessage(0);
        FontScanRequest request = new FontScanRequest();
        request.context = context;
        request.callback = callback;
        message.obj = request;
        handler.sendMessage(message);
    }

    /**
     * Always returns false, leaving the click to the framework's own handling as well.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ThemePreFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    int settingsValue = SettingsActivity.NO_VALUE;
                    // Sets the fragment's refresh flag before the store opens; mode 1 leaves the
                    // flag untouched.
                    fragment.themeNeedsRefresh = true;
                    KKStoreTabHostActivity.launch(fragment.mContext, null, false);
                    return false;
                }
            case 1:
                KKStoreTabHostActivity.launch(fragment.mContext, "THEME", true);
                return false;
            case 2:
                {
                    int settingsValue = SettingsActivity.NO_VALUE;
                    Activity activity = fragment.getActivity();
                    int noValue = ThemePreFragment.NO_VALUE;
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
                    SeekBar bar = (SeekBar) dialogView.findViewById(R.id.drawerIconSizeseekBar);
                    TextView textView = (TextView) dialogView.findViewById(R.id.drawerIconSizetextView);
                    // The bar holds the scale minus 50: a stored scale of 1.2 shows "120%" with
                    // progress 70, and mode 9 adds the 50 back while dragging.
                    int value = (int) (LauncherPrefs.getIconScale(activity) * 100.0f);
                    textView.setText(value + "%");
                    bar.setProgress(value - 50);
                    bar.setOnSeekBarChangeListener(new SeekBarTextUpdater(textView, 9));
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // ThemeSeekBarClickListener mode 0 saves on confirm; cancel has no listener
                    // and only closes the dialog.
                    builder.setTitle(R.string.pref_all_icon_scale_title).setView(dialogView).setPositiveButton(R.string.confirm, new ThemeSeekBarClickListener(fragment, activity, bar, 0)).setNegativeButton(R.string.cancel, null);
                    Drawable background = builder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(fragment.getResources().getDimension(R.dimen.theme_card_round_corner));
                    }
                    builder.show();
                    return false;
                }
            case 3:
                {
                    int settingsValue = SettingsActivity.NO_VALUE;
                    Activity activity = fragment.getActivity();
                    int noValue = ThemePreFragment.NO_VALUE;
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
                    SeekBar bar = (SeekBar) dialogView.findViewById(R.id.drawerIconSizeseekBar);
                    TextView textView = (TextView) dialogView.findViewById(R.id.drawerIconSizetextView);
                    ((TextView) dialogView.findViewById(R.id.drawerIconSizetextHint)).setText(R.string.pref_text_size_hint);
                    // Text size uses no offset, so the bar spans 0% to 150%.
                    bar.setMax(150);
                    // Read from the default shared preferences, with 1.0 (100%) when unset;
                    // progress then equals the percent.
                    int value = (int) (PreferenceManager.getDefaultSharedPreferences(activity).getFloat("pref_theme_all_text_size", 1.0f) * 100.0f);
                    textView.setText(value + "%");
                    bar.setProgress(value);
                    bar.setOnSeekBarChangeListener(new SeekBarTextUpdater(textView, 8));
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    builder.setTitle(R.string.pref_theme_all_text_size_title).setView(dialogView).setPositiveButton(R.string.confirm, new ThemeSeekBarClickListener(fragment, activity, bar, 1)).setNegativeButton(R.string.cancel, null);
                    Drawable background = builder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) background).setCornerSize(fragment.getResources().getDimension(R.dimen.theme_card_round_corner));
                    }
                    builder.show();
                    return false;
                }
            default:
                {
                    int settingsValue = SettingsActivity.NO_VALUE;
                    int noValue = ThemePreFragment.NO_VALUE;
                    try {
                        // Any exception from building the dialog or starting the scan is caught
                        // and dropped, and the method still returns false.
                        showFontScanDialog();
                    } catch (Exception ignored) {}
                    return false;
                }
        }
    }
}
