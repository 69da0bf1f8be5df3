package font;

import android.content.Context;

/**
 * What a scan message carries: the context and who hears of its progress.
 */
public final class FontScanRequest {
    public Context context;
    public FontScanner.Callback callback;
}
