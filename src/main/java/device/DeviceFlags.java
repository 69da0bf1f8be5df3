package device;

import android.os.Build;

/**
 * Flags the blur pass (ActionRunnable 16) reads: whether the display's real size can be read, and
 * whether a saved blur is to be shown instead of a fresh one (off).
 */
public final class DeviceFlags {
    public static final boolean useRealMetrics = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static boolean useSavedBlur;
}
