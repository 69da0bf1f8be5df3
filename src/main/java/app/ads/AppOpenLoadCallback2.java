/*
 * Handles app-open ad load results for an AdMobBean. A loaded ad is stored as the bean's backup ad
 * with state "suc" and a load timestamp; a failure sets the backup state to "fail". Each outcome
 * bumps a daily filled or not-filled counter through AdManager. When lastShowTime is positive and
 * enableReward is set, an openapp_ad_req_time event is also logged.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import common.BillingUtils;
import app.ui.task.AppDebugFlags;

import java.util.Objects;

/**
 * 开屏加载回调
 */
public final class AppOpenLoadCallback2 extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdMobBean config;

    public AppOpenLoadCallback2(AdMobBean config) {
        this.config = config;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd ad) {
        super.onAdLoaded(ad);
        config.backupAppOpenAd = ad;
        config.backupAdState = "suc";
        config.backupAdLoadTime = System.currentTimeMillis();

        int debugFlag = AppDebugFlags.DEBUG;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_filled");
        long requestTime = config.lastShowTime;
        long time = System.currentTimeMillis();
        // Here lastShowTime serves as the request start time; it is reset to -1 and enableReward
        // cleared after logging, so each request reports its duration once.
        if (requestTime > 0 && config.enableReward) {
            long during = time - requestTime;
            // round the request duration up to whole seconds
            int seconds = (int) (during / 1000 + (((during % 1000) > 0) ? 1 : 0));
            BillingUtils.logEvent(AdManager.application, "openapp_ad_req_time", "" + seconds);
            config.lastShowTime = -1;
            config.enableReward = false;
        }
        config.markFilled();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        config.backupAdState = "fail";
        adError.getMessage();
        Objects.toString(adError.getCause());
        adError.getCode();
        int debugFlag = AppDebugFlags.DEBUG;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
        long requestTime = config.lastShowTime;
        // On failure -1 is logged in place of a duration and enableReward is cleared, but
        // lastShowTime is left as it was.
        if (requestTime > 0 && config.enableReward) {
            BillingUtils.logEvent(AdManager.application, "openapp_ad_req_time", "-1");
            config.enableReward = false;
        }
    }
}
