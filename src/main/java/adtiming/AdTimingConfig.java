package adtiming;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Timing rules for ads, kept in the ad prefs: the least gap between two requests of one slot and
 * between two shown ads.
 */
public final class AdTimingConfig {
    public static final String PREFS = "damixgg_pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    /** Seconds between two requests of one slot. */
    public static long getRequestInterval(Context context) {
        return prefs(context).getLong("ad_request_interval_s", 60L);
    }

    /** True when the least gap since the last shown ad has passed. */
    public static boolean canShowAd(Context context) {
        SharedPreferences prefs = prefs(context);
        long gap = prefs.getLong("ad_show_interval_s", 60L) * 1000L;
        return System.currentTimeMillis() - prefs.getLong("ad_last_show_time", 0L) >= gap;
    }

    public static void onAdShown(Context context) {
        prefs(context).edit().putLong("ad_last_show_time", System.currentTimeMillis()).apply();
    }
}
