package debug;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Small shared helpers: debug logging, int settings stored as strings, and an offset sum.
 */
public final class DebugLog {
    private static final String TAG = "Launcher";

    /**
     * The log level; android.util.Log levels, with nothing logged below it.
     */
    public static int level = Log.INFO;

    private DebugLog() {
    }

    public static void log(Object message) {
        if (level <= Log.DEBUG) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /**
     * An int setting that a list preference stores as a string; a value that is not a number
     * gives the default.
     */
    public static int getPrefInt(Context context, String key, String defValue) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return Integer.parseInt(defValue);
        }
    }

    /**
     * (value + shift) * scale + base.
     */
    public static int scaledOffset(int value, int shift, int scale, int base) {
        return (value + shift) * scale + base;
    }
}
