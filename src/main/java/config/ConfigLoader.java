package config;

import android.content.Context;

import com.android.billingclient.api.AdManager;

/**
 * Start-up config of the ad layer (LauncherActionRunnable 5): the ad slots are set up; the
 * launcher then turns ads on for a user who has not paid (AdManager.onLauncherReady).
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(Context context) {
        AdManager.getInstance(context);
    }
}
