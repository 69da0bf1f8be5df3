// Stand-in for Facebook Audience Network's NativeAdsManager (only its Listener is used).
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
