/*
 * Loads and shows one Google Mobile Ads placement, with the format picked by the type string:
 * interstitial, rewarded interstitial, native, rewarded or app-open. load and preload check daily
 * counters, a request interval and SDK readiness, then start an SDK load using callback objects
 * built with this instance; isReady and getAd read the resulting state back. The status strings
 * none, fail, loading and suc decide whether a new request may start; this class itself sets only
 * loading, plus none after a failed app-open call. For app-open, setType registers this object for
 * activity callbacks so it tracks the current activity, and onStart tries to show a loaded primary
 * or backup ad when the app returns to the foreground. A non-null fallback takes over isReady and
 * getAd, and it stops both loaders.
 */
package com.da.config;

import app.device.BuildFlags;
import debug.DebugLog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.AdManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.Objects;

import app.ads.AdEventListener;
import app.ads.AdMobTask;
import app.ads.AppOpenLoadCallback;
import app.ads.AppOpenLoadCallback2;
import app.ads.BaseAd;
import app.ads.FullScreenCallback;
import app.ads.InterstitialLoadCallback;
import app.ads.NativeAdLoadListener;
import app.ads.RewardedInterstitialLoadCallback;
import app.ads.RewardedLoadCallback;
import app.device.DispatchRunnable;

import adtiming.AdTimingConfig;

import common.BillingUtils;

public class AdMobBean extends BaseAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read from the build flag once, when the class initializes; every entry point below returns
     * false, null or nothing when it is off.
     */
    public static final boolean adsEnabled = BuildFlags.adsEnabled;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public RewardedInterstitialAd rewardedInterstitialAd;


    public AppOpenAd appOpenAd;
    public AppOpenAd backupAppOpenAd;
    /**
     * Load time of the backup app-open ad; isBackupAdExpired treats a negative value as expired
     * and otherwise measures its age against the current time.
     */
    public long backupAdLoadTime;
    /**
     * Static, so the flag is shared by every instance; showAppOpenAd refuses to show while it is
     * true.
     */
    public static boolean appOpenShowing = false;
    /**
     * Static; a negative value blocks showAppOpenAd, and onStop resets it to -1 when the display
     * is off.
     */
    public static long screenOffTime = -1;

    public AdLoader nativeAdLoader;
    /**
     * Raw queue of loaded native ads: getAd takes from the head, isReady tests it for non-empty,
     * and load starts no new native batch while it holds ads.
     */
    public final LinkedList nativeAdQueue = new LinkedList<>();
    /**
     * Tracks the backup app-open unit with the same none, fail, loading and suc strings that
     * status uses for the primary unit.
     */
    public String backupAdState = "none";
    public boolean enableInterstitial = true;
    public boolean enableReward = true;

    public AdMobBean() {
    }

    /**
     * Each callback is created once per instance and reused for every request; the primary and
     * backup app-open units each get their own full-screen and load callback, told apart by the
     * numeric argument.
     */
    public final FullScreenCallback appOpenCallback = new FullScreenCallback(this, 1);
    public final InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this);
    public final RewardedInterstitialLoadCallback rewardedInterstitialCallback = new RewardedInterstitialLoadCallback(this);
    public final AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(this);

    public final FullScreenCallback backupAppOpenCallback = new FullScreenCallback(this, 2);
    public final AppOpenLoadCallback2 backupAppOpenLoadCallback = new AppOpenLoadCallback2(this);

    public final NativeAdLoadListener nativeAdLoadedListener = new NativeAdLoadListener(this);

    public final AdEventListener nativeAdFailedListener = new AdEventListener(this);


    /**
     * The checks run in order, and any loaded interstitial, rewarded interstitial, non-empty
     * native queue or rewarded ad with status suc counts as ready whatever the type. Only an
     * app-open type then goes on to hasReadyOpenAd, which also considers the backup unit.
     */
    @Override
    public final boolean isReady() {
        if (!adsEnabled) return false;
        if (fallback != null) {
            return fallback.isReady();
        }
        toString();
        int logLevel = DebugLog.level;
        if (interstitialAd != null && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (rewardedInterstitialAd != null && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (TextUtils.equals(status, "suc") && BillingUtils.isNotEmpty(nativeAdQueue)) {
            return true;
        }
        if (rewardedAd != null && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (TextUtils.equals("app_open", type)) {
            return hasReadyOpenAd();
        }
        return false;
    }

    /**
     * Only the interstitial and native types return an ad. For native, each call removes the
     * oldest queued ad, so with one ad queued, two calls return the ad and then null. An
     * interstitial is returned without being cleared.
     */
    @Override
    public final Object getAd() {
        if (!adsEnabled) return null;
        if (fallback != null) {
            return fallback.getAd();
        }
        toString();
        int logLevel = DebugLog.level;
        if (TextUtils.equals(type, "interstitial")) {
            if (interstitialAd != null) {
                return interstitialAd;
            }
        }
        if (TextUtils.equals(type, "native")) {
            if (BillingUtils.isNotEmpty(nativeAdQueue)) {
                return nativeAdQueue.removeFirst();
            }
        }
        return null;
    }

    /**
     * Like load, but it never requests app-open ads, and it checks AdManager.b and AdManager.sdkInitialized before the
     * request interval instead of after.
     */
    @Override
    public final void preload(Context context) {
        super.preload(context);
        if (!adsEnabled) return;
        if (fallback != null) {
            return;
        }
        // Returns on threads that have no Looper, such as plain worker threads.
        if (Looper.myLooper() == null){
            return;
        }
        context = context.getApplicationContext();
        final int clickAdsToday = AdManager.dailyCount(context, "daily_click_ad");
        final int showAdsToday = AdManager.dailyCount(context, "daily_show_ad");
        final int requestAdsToday = AdManager.dailyCount(context, "daily_req_ad_filled")
                + AdManager.dailyCount(context, "daily_req_ad_no_filled");
        // Stops only when all three daily counts exceed their limits; a single count over its
        // limit does not block a request.
        if (requestAdsToday > AdManager.maxDailyRequests && showAdsToday > AdManager.maxDailyShows && clickAdsToday > AdManager.maxDailyClicks) {
            return;
        }

        if (!AdManager.b(context)) {
            return;
        }
        if (!AdManager.sdkInitialized) {
            return;
        }
        // The interval is configured in seconds, so 30 gives 30000 ms. App-open waits only while
        // both the last request and the last show fall inside that window; other types wait on the
        // last request alone.
        long requestDelay = AdTimingConfig.getRequestInterval(context) * 1000L;
        if (TextUtils.equals(type, "app_open")) {
            if (System.currentTimeMillis() - lastRequestTime < requestDelay &&
                    System.currentTimeMillis() - lastShowTime < requestDelay) {
                return;
            }
        } else {
            if (System.currentTimeMillis() - lastRequestTime < requestDelay) {
                return;
            }
        }
        // A new interstitial request starts only from fail or none, or from suc once isExpired
        // reports the cached ad as stale. A loading status or a fresh suc returns here.
        if (TextUtils.equals(type, "interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, placementId, adRequest, interstitialLoadCallback);
            lastRequestTime = System.currentTimeMillis();
            status = "loading";

        } else if (TextUtils.equals(type, "reward_interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(context,
                    placementId, adRequest, rewardedInterstitialCallback
            );
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "native")) {
            // An existing loader that still has queued ads or a load in flight blocks a new batch.
            // With no loader yet, any status reaches the builder below.
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else if (nativeAdLoader != null) {
                if (nativeAdQueue.size() != 0 || nativeAdLoader.isLoading()) {
                    return;
                }
            }
            toString();
            nativeAdLoader = new AdLoader.Builder(context, placementId)
                    .forNativeAd(nativeAdLoadedListener)
                    .withAdListener(nativeAdFailedListener)
                    .withNativeAdOptions(new NativeAdOptions
                            .Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()
                    )
                    .build();
            // Asks for up to three native ads in one request; each one is delivered to
            // nativeAdLoadedListener.
            nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "reward")) {
            // The status test applies only while a rewarded ad is already held; with rewardedAd
            // null, a request goes out whatever the status is.
            if (rewardedAd != null) {
                if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
                } else if (TextUtils.equals(status, "suc") && isExpired()) {
                } else {
                    return;
                }
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            toString();
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
            // Each rewarded request gets a new callback, built with argument 1 here and 0 in load.
            RewardedAd.load(context, placementId, adRequest, new RewardedLoadCallback(this, 1));
        }
    }

    @Override
    public final void setType(String type) {
        this.type = type;
        // Only the app-open type registers for activity callbacks, which keep currentActivity up
        // to date as the target for showing, and posts a DispatchRunnable to the main handler.
        if (TextUtils.equals(type, "app_open")) {
            AdManager.application.registerActivityLifecycleCallbacks(this);
            AdManager.mainHandler.post(new DispatchRunnable(this, 8));
        }
    }

    /**
     * Unlike preload, this does not call super.preload, and it handles app_open by requesting a
     * primary unit and, when one is configured, a backup unit.
     */
    @Override
    public final void load(Context context) {
        if (!adsEnabled) return;
        if (fallback != null) {
            return;
        }
        if (Looper.myLooper() == null){
            return;
        }

        context = context.getApplicationContext();
        final int clickAdsToday = AdManager.dailyCount(context, "daily_click_ad");
        final int showAdsToday = AdManager.dailyCount(context, "daily_show_ad");
        final int requestAdsToday = AdManager.dailyCount(context, "daily_req_ad_filled")
                + AdManager.dailyCount(context, "daily_req_ad_no_filled");

        if (requestAdsToday > AdManager.maxDailyRequests && showAdsToday > AdManager.maxDailyShows && clickAdsToday > AdManager.maxDailyClicks) {
            return;
        }

        long requestDelay = AdTimingConfig.getRequestInterval(context) * 1000L;
        if (TextUtils.equals(type, "app_open")) {
            if (System.currentTimeMillis() - lastRequestTime < requestDelay &&
                    System.currentTimeMillis() - lastShowTime < requestDelay) {
                return;
            }
        } else {
            if (System.currentTimeMillis() - lastRequestTime < requestDelay) {
                return;
            }
        }
        if (!AdManager.b(context)) {
            return;
        }
        if (!AdManager.sdkInitialized) {
            return;
        }
        toString();
        int logLevel = DebugLog.level;
        if (TextUtils.equals(type, "interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, placementId, adRequest, interstitialLoadCallback);
            lastRequestTime = System.currentTimeMillis();
            status = "loading";

        } else if (TextUtils.equals(type, "reward_interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(context,
                    placementId, adRequest, rewardedInterstitialCallback
            );
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "app_open")) {
            // primary ad unit
            if (System.currentTimeMillis() - lastRequestTime > requestDelay
                    && (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || TextUtils.equals(status, "suc") && isExpired())) {
                // The primary unit repeats the interval test with a strict greater-than, so a
                // request exactly requestDelay ms after the last one is still skipped. If the SDK
                // throws, status goes back to none so a later load can retry, and the error is
                // reported to analytics.
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    AppOpenAd.load(context, placementId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
                    status = "loading";
                    lastRequestTime = System.currentTimeMillis();
                } catch (Exception ex) {
                    ex.toString();
                    status = "none";
                    MobclickAgent.reportError(context, ex);
                }
            }

            // backup ad unit
            if (!TextUtils.isEmpty(adUnitId) && !TextUtils.equals("0", adUnitId)) {
                // The backup unit needs a non-empty ad unit id other than "0". It times its
                // requests with lastShowTime, which it also sets on each backup request, so this
                // value feeds the app_open interval test above as well.
                if (System.currentTimeMillis() - lastShowTime > requestDelay
                        && (TextUtils.equals(backupAdState, "fail") || TextUtils.equals(backupAdState, "none")
                        || TextUtils.equals(backupAdState, "suc") && isBackupAdExpired())) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    try {
                        AppOpenAd.load(context, adUnitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, backupAppOpenLoadCallback);
                        backupAdState = "loading";
                        lastShowTime = System.currentTimeMillis();
                    } catch (Exception ex) {
                        ex.toString();
                        backupAdState = "none";
                        MobclickAgent.reportError(context, ex);
                    }
                }
            }
        } else if (TextUtils.equals(type, "native")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
            } else if (TextUtils.equals(status, "suc") && isExpired()) {
            } else if (nativeAdLoader != null) {
                // The same gate as in preload: queued ads or a load in flight on an existing
                // loader mean no new batch.
                if (!nativeAdQueue.isEmpty() || nativeAdLoader.isLoading()) {
                    return;
                }
            }
            toString();
            nativeAdLoader = new AdLoader.Builder(context, placementId)
                    .forNativeAd(nativeAdLoadedListener)
                    .withAdListener(nativeAdFailedListener)
                    .withNativeAdOptions(new NativeAdOptions
                            .Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()
                    )
                    .build();
            nativeAdLoader.loadAds(new AdRequest.Builder().build(), 3);
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
        } else if (TextUtils.equals(type, "reward")) {
            if (rewardedAd != null) {
                if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")) {
                } else if (TextUtils.equals(status, "suc") && isExpired()) {
                } else {
                    return;
                }
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            toString();
            status = "loading";
            lastRequestTime = System.currentTimeMillis();
            // The rewarded callback is constructed per request, so each load has its own callback
            // instance.
            RewardedAd.load(context, placementId, adRequest, new RewardedLoadCallback(this, 0));
        }
    }

    /**
     * True when either unit holds a loaded ad that has not expired; the primary uses isExpired and
     * the backup uses the one-hour limit in isBackupAdExpired.
     */
    public final boolean hasReadyOpenAd() {
        return TextUtils.equals(status, "suc") && appOpenAd != null && !isExpired()
                || TextUtils.equals(backupAdState, "suc") && backupAppOpenAd != null && !isBackupAdExpired();
    }

    /**
     * For example, an ad loaded 90 minutes ago is 5,400,000 ms old, which is above the 3,600,000
     * ms limit, so it is expired.
     */
    public final boolean isBackupAdExpired() {
        long dateDifference = backupAdLoadTime;
        if (dateDifference < 0) {
            return true;
        }
        dateDifference = System.currentTimeMillis() - dateDifference;
        long numMilliSecondsPerDay = 3_600_000; //1 hour
        return dateDifference > numMilliSecondsPerDay;
    }

    /**
     * The activity that app-open ads are shown on; it is set on start and resume and cleared on
     * destroy.
     */
    public Activity currentActivity;
    /**
     * Stays -1 until the first onStop; with -1 the elapsed time is huge, so the minimum-gap test
     * in showAppOpenAd passes.
     */
    public long lastStopTime = -1;

    /**
     * App in foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Nothing happens on foreground unless AdManager.appOpenEnabled is set.
        if (!AdManager.appOpenEnabled) {
            return;
        }
        if (currentActivity != null) {
            Objects.toString(currentActivity.getIntent());
        }
        // On builds with display checks and on one device brand, the show is posted to the decor
        // view's message queue instead of running inline, so it runs after the messages already
        // queued there.
        if (BuildFlags.displayChecks && currentActivity != null && "realme".equalsIgnoreCase(Build.BRAND)) {
            try {
                currentActivity.getWindow().getDecorView().postDelayed(new AdMobTask(this, 1), 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            showAppOpenAd();
        }
    }

    /**
     * Shows at most one app-open ad, preferring the primary unit. If neither unit is ready,
     * nothing is shown; AdManager.getInstance is called and an AdMobTask is queued to run 2000 ms later.
     */
    public final void showAppOpenAd() {
        if (!adsEnabled) return;
        // While appOpenHeld is set, nothing is shown and no retry is queued.
        if (AdManager.appOpenHeld) {
            return;
        }
        if (hasReadyOpenAd()) {
            String packageName = currentActivity != null ? currentActivity.getLocalClassName() : "";
            int logLevel = DebugLog.level;

            SharedPreferences pref = AdManager.application.getSharedPreferences("damixgg_pref", 0);
            // Skips the ad when the app came back sooner than the stored minimum gap, given in
            // minutes with a default of 5. For example, a stop two minutes ago gives 120,000 ms,
            // under 300,000 ms, so nothing is shown.
            if ((System.currentTimeMillis() - lastStopTime) < pref
                    .getFloat("openapp_ad_use_third_app_min_d5", 5f) * 60 * 1000) {
                return;
            }

            if (appOpenShowing) {
                return;
            }

            // A negative screenOffTime, as set by onStop when the display was off, suppresses the
            // show.
            if (screenOffTime < 0) {
                return;
            }

            if (AdTimingConfig.canShowAd(AdManager.application)) {
                // No show when the screen went off while in the background, or when the current
                // activity is one of the excluded screens, including the SDK's own ad activity.
                if (!AdManager.screenOffInBackground && !TextUtils.equals("com.welrovan.theme.store.ThemeDownloadActivity", packageName)
                        && (packageName == null || !packageName.endsWith("AddItemActivity"))
                        && !TextUtils.equals("com.google.android.gms.ads.AdActivity", packageName)) {
                    // prefer default ad id
                    if (TextUtils.equals(status, "suc") && appOpenAd != null && !isExpired()) {
                        appOpenAd.setFullScreenContentCallback(appOpenCallback);
                        appOpenAd.show(currentActivity);
                    } else if (TextUtils.equals(backupAdState, "suc") && backupAppOpenAd != null && !isBackupAdExpired()) {
                        backupAppOpenAd.setFullScreenContentCallback(backupAppOpenCallback);
                        backupAppOpenAd.show(currentActivity);
                    }
                    AdTimingConfig.onAdShown(AdManager.application);
                }
            }
        } else {
            AdManager.getInstance(AdManager.application);
            AdManager.mainHandler.postDelayed(new AdMobTask(this, 0), 2000);
        }
    }

    /**
     * App in background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Records when the app went to the background; showAppOpenAd measures its minimum gap from
        // this time.
        lastStopTime = System.currentTimeMillis();
        if (BuildFlags.displayChecks){
            try {
                // State 1 is Display.STATE_OFF. Going to the background with the screen off clears
                // screenOffTime and sets AdManager.screenOffInBackground, and both block the next app-open show.
                if (((WindowManager) AdManager.application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getState() == 1) {
                    screenOffTime = -1;
                    int logLevel = DebugLog.level;
                    AdManager.screenOffInBackground = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        // Start and resume both overwrite currentActivity, so it follows whichever activity came
        // to the front last.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the tracked activity is the one destroyed, so destroying
        // another activity leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * A third full-screen callback, built with argument 0; the app-open units use 1 and 2.
     */
    public final FullScreenCallback adShowCallback = new FullScreenCallback(this, 0);

}
