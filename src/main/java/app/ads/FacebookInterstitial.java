/*
 * Audience Network interstitial slot built on BaseAd. preload and load each pass a series of
 * early-return gates before creating a new InterstitialAd with this object as its listener and
 * marking the slot 'loading'. The gates check that the Facebook app is present, that the stored
 * package name matches, the daily caps, a minimum interval since the last request, and that the
 * SDK is ready. SDK callbacks then move status to 'fail' or back to 'none' and update the daily
 * counters the caps read. After a dismissal, a delayed follow-up is posted on
 * AdManager.mainHandler. With a fallback set, getAd, isReady and preload delegate to it.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.ui.task.AppDebugFlags;

import common.BillingUtils;

import calendar.util.AppUtil;

import com.android.billingclient.api.AdManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;

import com.norlatra.launcher.DelayedRunnable;

import adtiming.AdTimingConfig;

public final class FacebookInterstitial extends BaseAd implements InterstitialAdListener, NativeAdsManager.Listener {
    /**
     * 0 否 1 是
     */
    public static int fbInstalled = -1;
    public InterstitialAd interstitialAd;

    /**
     * Looks up the package 'com.facebook.katana'. A failed lookup (the package is not found) is
     * cached as 0, so an install after the first check goes unseen until the process restarts.
     */
    public static boolean isFacebookInstalled(Context context) {

        if (fbInstalled == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("com.facebook.katana", 0);

                if (packageInfo != null) {
                    fbInstalled = 1;
                } else {
                    fbInstalled = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fbInstalled = 0;
            }
        }
        if (fbInstalled == 0) {
            int level = AppDebugFlags.level;
            return false;
        }
        return true;
    }

    @Override
    public Object getAd() {
        if (fallback != null) {
            return fallback.getAd();
        }
        toString();
        int level = AppDebugFlags.level;
        // Only the 'interstitial' type is supported; any other type yields null, and isReady
        // yields false.
        if (type.equals("interstitial")) {
            return interstitialAd != null && interstitialAd.isAdLoaded() ? interstitialAd : null;
        }
        return null;
    }

    @Override
    public boolean isReady() {
        if (fallback != null) {
            return fallback.isReady();
        }

        toString();
        int level = AppDebugFlags.level;
        boolean ready;
        if (type.equals("interstitial")) {

            ready = interstitialAd != null && interstitialAd.isAdLoaded();
        } else {
            ready = false;
        }

        return ready;
    }

    @Override
    public void preload(Context context) {
        if (!isFacebookInstalled(context)) {
            int level = AppDebugFlags.level;
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", 0);
        // A request goes ahead only if 'pkg_name' in 'damixgg_pref' equals this app's package
        // name. An absent key compares as an empty string, which no package name matches.
        String pkgName = sharedPreferences.contains("pkg_name") ? sharedPreferences.getString("pkg_name", "") : "";
        String curPkgName = context.getPackageName();
        if (!TextUtils.equals(pkgName, curPkgName)) {
            return;
        }

        int clickCount = AdManager.dailyCount(context, "daily_click_ad");
        int showCount = AdManager.dailyCount(context, "daily_show_ad");
        // The cap blocks only when all three daily limits are exceeded together. For example,
        // requests above maxDailyRequests with shows still under maxDailyShows does not stop the
        // request.
        if (AdManager.dailyCount(context, "daily_req_ad_filled") + AdManager.dailyCount(context, "daily_req_ad_no_filled") > AdManager.maxDailyRequests && showCount > AdManager.maxDailyShows && clickCount > AdManager.maxDailyClicks) {
            return;
        }
        // The configured interval is multiplied by 1000 to get milliseconds. With lastRequestTime
        // at -1 the elapsed value is the full current time, so an unthrottled first request
        // passes.
        long interval = AdTimingConfig.getRequestInterval(context) * 1000L;
        if (System.currentTimeMillis() - lastRequestTime < interval) return;
        if (!AdManager.b(context)) return;
        if (!AdManager.sdkInitialized) return;

        // The fallback is preloaded only after this slot's own gates have passed, and this slot
        // then requests nothing itself.
        if (fallback != null) {
            fallback.preload(context);
            return;
        }

        super.preload(context);

        if (TextUtils.equals(type, "interstitial")) {
            // A new request starts when there is no ad object, the last request failed, none was
            // made, or a loaded ad is over an hour old. While status is 'loading', repeat calls do
            // nothing until a callback changes it.
            if (interstitialAd == null || TextUtils.equals(status, "fail") || TextUtils.equals(status, "none") || (TextUtils.equals(status, "suc") && isExpired())) {
                interstitialAd = new InterstitialAd(context, placementId);
                // This object receives the SDK callbacks for the request.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                status = "loading";
                lastRequestTime = System.currentTimeMillis();
            }
        }

    }

    /**
     * Unlike preload, load also requires a connection and logs two diagnostic events on every
     * call, even when it then requests nothing. It returns without delegating when a fallback is
     * set, and it does not replace an expired 'suc' ad.
     */
    @Override
    public void load(Context context) {
        if (context == null) return;
        boolean hasFaceBook = isFacebookInstalled(context);
        boolean connected = AppUtil.hasConnectionCallbacks();
        BillingUtils.logEvent(context, "newad_fb_request_fb_para", hasFaceBook ? "hasfb" : "nofb");
        BillingUtils.logEvent(context, "newad_fb_request_conn_para", connected ? "hasconn" : "noconn");
        if (!hasFaceBook || !connected) return;

        long interval = AdTimingConfig.getRequestInterval(context) * 1000L;
        // The interval check runs before the package-name check here, the reverse of preload's
        // order.
        if (System.currentTimeMillis() - lastRequestTime < interval) return;

        SharedPreferences sharedPreferences = context.getSharedPreferences("damixgg_pref", 0);
        String pkgName = sharedPreferences.contains("pkg_name") ? sharedPreferences.getString("pkg_name", "") : "";
        String curPkgName = context.getPackageName();
        if (!TextUtils.equals(pkgName, curPkgName)) {
            return;
        }

        // A slot with a fallback is never requested through load.
        if (fallback != null) {
            return;
        }
        //请求填充次数大于限制，不再请求

        int clickCount = AdManager.dailyCount(context, "daily_click_ad");
        int showCount = AdManager.dailyCount(context, "daily_show_ad");

        if (AdManager.dailyCount(context, "daily_req_ad_filled") + AdManager.dailyCount(context, "daily_req_ad_no_filled") > AdManager.maxDailyRequests && showCount > AdManager.maxDailyShows && clickCount > AdManager.maxDailyClicks) {
            return;

        }

        if (!AdManager.b(context)) return;
        if (!AdManager.sdkInitialized) return;
        toString();
        int level = AppDebugFlags.level;
        if (TextUtils.equals(type, "interstitial")) {
            // Same condition as preload, minus the expired-'suc' case.
            if (interstitialAd == null || TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
                interstitialAd = new InterstitialAd(context, placementId);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(this).build());
                lastRequestTime = System.currentTimeMillis();
                status = "loading";
            }
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        toString();
        int level = AppDebugFlags.level;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroying the shown ad and resetting status to 'none' makes the next preload or load
        // create a fresh request.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
            status = "none";
        }
        if (listener != null) {
            listener.onAdClosed();
        }

        AdManager.getInstance(AdManager.application);
        // Posts a DelayedRunnable with this ad and code 4 to AdManager.mainHandler, to run 2000 ms
        // after the close listener has been called.
        AdManager.mainHandler.postDelayed(new DelayedRunnable(this, 4), 2000L);

        toString();
        int level = AppDebugFlags.level;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every error counts as unfilled, but state is reset only when an ad object exists. 'fail'
        // then lets the next preload or load request again.
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
        if (interstitialAd != null) {
            interstitialAd = null;
            status = "fail";
            adError.getErrorCode();
            adError.getErrorMessage();
            toString();
            int level = AppDebugFlags.level;
        }
    }

    @Override
    public void onAdError(AdError adError) {
        adError.getErrorMessage();
        toString();
        int level = AppDebugFlags.level;
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_no_filled");
        status = "fail";
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Feeds the daily click count that the cap check in preload and load reads.
        AdManager.incrementDailyCount(AdManager.application, "daily_click_ad");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Resetting lastRequestTime to -1 lifts the interval throttle right after an impression.
        // The show count feeds the daily cap.
        lastRequestTime = -1;
        AdManager.incrementDailyCount(AdManager.application, "daily_show_ad");
    }
}
