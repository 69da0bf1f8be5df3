/*
 * Handles the AdMob interstitial load result for one AdMobBean. On success it stores the ad,
 * attaches the bean's appOpenCallback for show and dismiss events, and calls markFilled. On
 * failure it sets status to 'fail' and counts an unfilled request.
 */
package app.ads;

import app.ui.task.AppDebugFlags;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobBean bean;

    public InterstitialLoadCallback(AdMobBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        super.onAdFailedToLoad(loadAdError);
        bean.status = "fail";

        loadAdError.getDomain();
        loadAdError.getMessage();
        Objects.toString(loadAdError.getCause());
        loadAdError.getCode();
        bean.toString();
        int level = AppDebugFlags.level;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        bean.interstitialAd = ad;

        // The shared appOpenCallback is attached before markFilled, so by the time status reads
        // 'suc' the ad already reports its shows and dismissals.
        ad.setFullScreenContentCallback(bean.appOpenCallback);

        bean.markFilled();
    }
}
