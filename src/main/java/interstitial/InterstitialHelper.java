package interstitial;

import android.content.Context;

import com.android.billingclient.api.AdManager;

/**
 * Keeps interstitial ads coming: when none was ready to show (BackgroundTask), preload asks every
 * interstitial slot of the ad manager to load one for the next time.
 */
public final class InterstitialHelper {
    private static final InterstitialHelper instance = new InterstitialHelper();

    private InterstitialHelper() {
    }

    public static InterstitialHelper getInstance() {
        return instance;
    }

    public static void preload() {
        Context context = AdManager.application;
        if (context != null) {
            AdManager.getInstance(context).readyInterstitial(context);
        }
    }
}
