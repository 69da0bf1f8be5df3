package config;

import android.content.Context;

import com.android.billingclient.api.c0_2;

/**
 * Start-up config of the ad layer (LauncherActionRunnable 5): the ad slots are set up, and for a
 * user who has not paid the ad SDKs are initialised and the slots preloaded.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(Context context) {
        c0_2 ads = c0_2.e(context);
        if (c0_2.b(context)) {
            ads.h(context);
        }
    }
}
