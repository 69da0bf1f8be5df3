package com.norlatra.launcher.setting.fragment;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;

import font.FontScanner;

/**
 * Shows the scan's progress in its dialog (the file found and the count) and, at the end, closes
 * the dialog and refreshes the font list. Called on the scan thread; posts to the dialog's views.
 */
public final class FontScanCallback implements FontScanner.Callback {
    public final ThemePreferenceClickListener listener;
    public final TextView packageView;
    public final TextView countView;
    public final AlertDialog dialog;

    public FontScanCallback(ThemePreferenceClickListener listener, TextView packageView, TextView countView, AlertDialog dialog) {
        this.listener = listener;
        this.packageView = packageView;
        this.countView = countView;
        this.dialog = dialog;
    }

    @Override
    public void onFontFound(String path, int count) {
        packageView.post(() -> {
            packageView.setText(path);
            countView.setText(countView.getContext().getString(R.string.pref_theme_scan_font_count, count));
        });
    }

    @Override
    public void onScanFinished(int count) {
        packageView.post(() -> {
            countView.setText(countView.getContext().getString(R.string.pref_theme_scan_font_count, count));
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener.fragment.fontPref != null) {
                listener.fragment.fontPref.loadFonts();
            }
        });
    }
}
