/*
 * Full-screen content callback for an AdMobBean, with behaviour set by kind. Kind 0 only forwards
 * dismissal to the bean's listener, kind 1 tracks the bean's primary ads, and any other value
 * tracks its backup app-open ad. For kinds other than 0, a show clears the used ad references,
 * resets state to 'none', sets lastRequestTime to -1 and counts a daily show. A dismissal calls
 * and then drops the listener and may post a DelayedRunnable to AdManager.mainHandler after 2000
 * ms. A failed show resets the matching state to 'none'.
 */
package app.ads;

import android.text.TextUtils;

import app.ui.task.AppDebugFlags;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import com.norlatra.launcher.DelayedRunnable;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdMobBean bean;
    public final int kind;

    public FullScreenCallback(AdMobBean bean, int kind) {
        super();
        this.kind = kind;
        this.bean = bean;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                super.onAdDismissedFullScreenContent();

                if (bean.listener != null) {
                    bean.listener.onAdClosed();
                }
                break;
            case 1:
                super.onAdDismissedFullScreenContent();

                Objects.toString(bean.listener);
                if (bean.listener != null) {
                    bean.listener.onAdClosed();
                }
                // For 'interstitial' beans, the static appOpenShowing flag is cleared here and set
                // when the ad is shown, so it brackets the time the ad is on screen.
                if (TextUtils.equals("interstitial", bean.type)) {
                    AdMobBean.appOpenShowing = false;
                }
                // Dropping the listener after calling it means a later dismissal of another ad on
                // this bean will not notify the same caller again.
                bean.listener = null;

                // Only 'app_open' and 'reward_interstitial' beans post the code-5 follow-up; plain
                // 'interstitial' beans do not.
                if (TextUtils.equals(bean.type, "app_open") || TextUtils.equals(bean.type, "reward_interstitial")) {
                    AdManager.getInstance(AdManager.application);
                    AdManager.mainHandler.postDelayed(new DelayedRunnable(this, 5), 2000L);
                }
                break;
            default:
                super.onAdDismissedFullScreenContent();

                Objects.toString(bean.listener);
                if (bean.listener != null) {
                    bean.listener.onAdClosed();
                }
                bean.listener = null;

                AdManager.getInstance(AdManager.application);
                // Dismissal of the backup ad always posts the code-6 follow-up.
                AdManager.mainHandler.postDelayed(new DelayedRunnable(this, 6), 2000L);
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {

        switch (kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                break;
            case 1: {
                super.onAdFailedToShowFullScreenContent(adError);
                String place = bean.place;
                Objects.toString(adError);
                int level = AppDebugFlags.level;
                // Resetting status to 'none' after a failed show leaves the primary slot marked as
                // holding no ad.
                bean.status = "none";

                break;
            }
            default: {
                super.onAdFailedToShowFullScreenContent(adError);

                Objects.toString(adError);
                int level = AppDebugFlags.level;
                // Only the backup state is reset; the primary status is left untouched.
                bean.backupAdState = "none";

                break;
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                // Kind 0 reads the listener but changes no state on show.
                AdCloseListener listener = bean.listener;
                break;
            case 1: {
                super.onAdShowedFullScreenContent();

                String place = bean.place;
                int level = AppDebugFlags.level;
                // All three primary ad references are cleared, whichever one was shown, so the
                // bean keeps no used ad.
                bean.interstitialAd = null;
                bean.rewardedInterstitialAd = null;
                bean.appOpenAd = null;

                if (TextUtils.equals("interstitial", bean.type)) {
                    AdMobBean.appOpenShowing = true;
                }
                bean.status = "none";
                bean.lastRequestTime = -1;
                AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
                break;
            }
            default: {
                super.onAdShowedFullScreenContent();

                int level = AppDebugFlags.level;
                // The backup path clears only the backup ad and its state, leaving the primary ad
                // references in place.
                bean.backupAppOpenAd = null;
                bean.backupAdState = "none";
                bean.lastRequestTime = -1;
                AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
                break;
            }
        }
    }
}
