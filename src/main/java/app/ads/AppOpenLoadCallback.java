/*
 * Handles the result of an AdMob app-open ad request for one AdMobBean. On success it stores the
 * ad and calls markFilled; on failure it sets status to 'fail' and counts an unfilled request.
 * When the bean has a recorded request time and enableInterstitial is set, either path logs one
 * 'openapp_ad_req_time' event and clears the flag, so the timing event is sent at most once until
 * the flag is set again.
 */
package app.ads;

import app.ui.task.AppDebugFlags;

import common.BillingUtils;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Objects;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean bean;

    public AppOpenLoadCallback(AdMobBean bean) {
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
        int level = AppDebugFlags.level;
        // Counts toward the daily unfilled total that FacebookInterstitial adds into its request
        // cap.
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");

        if (bean.lastRequestTime > 0 && bean.enableInterstitial) {
            // -1 is the logged value for a failed request, in place of a duration in seconds.
            BillingUtils.logEvent(AdManager.application, "openapp_ad_req_time", "-1");
            bean.enableInterstitial = false;
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        bean.appOpenAd = ad;

        long time = System.currentTimeMillis();
        if (bean.lastRequestTime > 0 && bean.enableInterstitial) {
            // The int cast keeps spans up to about 24 days. For example, 2300 ms becomes 2 + 1 = 3
            // seconds after the rounding below, and exactly 2000 ms becomes 2.
            int diff = (int) (time - bean.lastRequestTime);
            // Load time in seconds, rounded up.
            diff = diff / 1000 + (diff % 1000 > 0 ? 1 : 0);
            BillingUtils.logEvent(AdManager.application, "openapp_ad_req_time", diff + "");
            bean.lastRequestTime = -1;
            bean.enableInterstitial = false;

        }

        // markFilled sets status to 'suc', stamps lastLoadTime and bumps the daily filled count.
        bean.markFilled();
    }
}
