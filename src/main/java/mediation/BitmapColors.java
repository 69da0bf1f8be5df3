package mediation;

import com.ironsource.mediationsdk.IronSource;

/**
 * The IronSource interstitial, the fallback of the launcher's own ad slots (LauncherUtils).
 */
public final class BitmapColors {
    private static final BitmapColors instance = new BitmapColors();

    private BitmapColors() {
    }

    public static BitmapColors getInstance() {
        return instance;
    }

    /**
     * Shows the IronSource interstitial when it is ready. The IronSource stand-in has no show call
     * and never reports one ready, so nothing is shown here.
     */
    public static void showInterstitial() {
        if (!IronSource.isInterstitialReady()) {
            return;
        }
    }
}
