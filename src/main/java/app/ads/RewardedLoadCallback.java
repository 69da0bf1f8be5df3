/*
 * Handles AdMob rewarded-ad load results for an AdMobBean; both kind branches behave the same.
 * Success stores the ad, sets status to 'suc' and attaches the bean's adShowCallback. Failure
 * clears rewardedAd and sets status to 'fail'. Unlike the other load callbacks it calls neither
 * markFilled nor the daily counters, so rewarded loads leave lastLoadTime and the filled and
 * unfilled counts unchanged.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdMobBean bean;
    public final int kind;

    public RewardedLoadCallback(AdMobBean bean, int kind) {
        super();
        this.kind = kind;
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                loadAdError.getMessage();
                bean.rewardedAd = null;
                bean.status = "fail";
                break;
            default:
                loadAdError.getMessage();
                bean.rewardedAd = null;
                bean.status = "fail";
                break;
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        switch (kind) {
            case 0:
                bean.rewardedAd = ad;
                bean.status = "suc";
                // Show events for this ad go to adShowCallback rather than the appOpenCallback
                // used by the interstitial load callbacks.
                ad.setFullScreenContentCallback(bean.adShowCallback);
                break;
            default:
                bean.rewardedAd = ad;
                bean.status = "suc";
                ad.setFullScreenContentCallback(bean.adShowCallback);
                break;
        }
    }
}
