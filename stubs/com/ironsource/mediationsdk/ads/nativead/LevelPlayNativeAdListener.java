// Stand-in for IronSource mediation SDK's LevelPlayNativeAdListener.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayNativeAdListener {
    void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo);

    void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error);

    void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo);

    void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo);
}
