package com.norlatra.launcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import font.FontScanRequest;
import font.FontScanner;

/**
 * Runs font scans on the scanner's looper: message 0 carries a FontScanRequest. Made with an
 * owner and a kind instead, it is a plain main-thread handler for posting.
 */
public final class FontScanHandler extends Handler {
    public final FontScanner scanner;

    public FontScanHandler(FontScanner scanner, Looper looper) {
        super(looper);
        this.scanner = scanner;
    }

    public FontScanHandler(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.scanner = null;
    }

    @Override
    public void handleMessage(Message msg) {
        if (scanner != null && msg.what == 0 && msg.obj instanceof FontScanRequest) {
            scanner.scan((FontScanRequest) msg.obj);
        }
    }
}
