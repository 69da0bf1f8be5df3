// Stand-in for IronSource mediation SDK's IronSource facade: no interstitial is ever ready.
package com.ironsource.mediationsdk;

public final class IronSource {
    public static boolean isInterstitialReady() {
        return false;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return false;
    }
}
