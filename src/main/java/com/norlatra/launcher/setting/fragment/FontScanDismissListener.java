package com.norlatra.launcher.setting.fragment;

import android.content.DialogInterface;

import font.FontScanner;

/**
 * Closing the scan dialog stops the scan.
 */
public final class FontScanDismissListener implements DialogInterface.OnDismissListener {
    public final FontScanner scanner;

    public FontScanDismissListener(FontScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        scanner.running = false;
    }
}
