/*
 * Handles the AdMob rewarded-interstitial load result for one AdMobBean. Success stores the ad,
 * attaches the bean's appOpenCallback and calls markFilled. Failure sets status to 'fail' and
 * counts an unfilled request.
 */
package app.ads;

import app.ui.task.AppDebugFlags;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Objects;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdMobBean bean;

    public RewardedInterstitialLoadCallback(AdMobBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        super.onAdFailedToLoad(loadAdError);

        bean.status = "fail";

        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        bean.toString();
        int level = AppDebugFlags.level;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");

    }

    @Override
    public final void onAdLoaded(RewardedInterstitialAd ad) {
        super.onAdLoaded(ad);
        // Stored in rewardedInterstitialAd, which FullScreenCallback kind 1 clears when any
        // primary ad is shown.
        bean.rewardedInterstitialAd = ad;

        ad.setFullScreenContentCallback(bean.appOpenCallback);

        bean.markFilled();
    }
}
