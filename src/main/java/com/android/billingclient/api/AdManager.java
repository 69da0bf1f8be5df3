package com.android.billingclient.api;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norlatra.launcher.Launcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import app.ads.AdMobInitListener;
import app.ads.BaseAd;
import app.ads.FacebookInterstitial;
import app.launcher.util.LauncherUtils;

/**
 * The app's ad manager: the slot list, the daily request/show/click counters and their caps,
 * preloading and showing.
 */
public class AdManager {
    public static Application application;
    public static Handler mainHandler;
    /** Daily caps on requests, shows and clicks. */
    public static int maxDailyRequests = 40;
    public static int maxDailyShows = 10;
    public static int maxDailyClicks = 5;
    /** The ad SDKs are initialised. */
    public static boolean sdkInitialized;
    /** The screen went off while the app was in the background. */
    public static boolean screenOffInBackground;
    /** App-open ads are held back. */
    public static boolean appOpenHeld;
    /** App-open ads are on. */
    public static boolean appOpenEnabled;
    /** Store screens opened since start. */
    public static int storeOpenCount;

    private static AdManager instance;

    /** The ad slots. */
    public final ArrayList<BaseAd> slots = new ArrayList<>();
    /** Provider order, first provider first. */
    public String providerOrder = "admob,facebook";
    /** Provider rotation the interstitial show takes turns from. */
    public final LinkedList<String> providerTurns = new LinkedList<>();

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            application = (Application) context.getApplicationContext();
            mainHandler = new Handler(Looper.getMainLooper());
            instance = new AdManager();
            instance.addSlots();
        }
        return instance;
    }

    private void addSlots() {
        AdMobBean interstitial = new AdMobBean();
        interstitial.source = "admob";
        interstitial.place = "cy1";
        interstitial.setType("interstitial");
        slots.add(interstitial);
        FacebookInterstitial facebook = new FacebookInterstitial();
        facebook.source = "fb";
        facebook.place = "cy3";
        facebook.setType("interstitial");
        slots.add(facebook);
        AdMobBean nativeAd = new AdMobBean();
        nativeAd.source = "admob";
        nativeAd.place = "native";
        nativeAd.setType("native");
        slots.add(nativeAd);
        AdMobBean appOpen = new AdMobBean();
        appOpen.source = "admob";
        appOpen.place = "app_open";
        appOpen.setType("app_open");
        slots.add(appOpen);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("damixgg_pref", 0);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Adds one to today's count under key; a new day starts again from 0. */
    public static void incrementDailyCount(Context context, String key) {
        if (context == null) {
            return;
        }
        int count = dailyCount(context, key);
        prefs(context).edit().putString(key + "_day", today()).putInt(key, count + 1).apply();
    }

    /** Today's count under key. */
    public static int dailyCount(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        if (!today().equals(prefs.getString(key + "_day", ""))) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    /** Ads may be requested: only for users who have not paid. */
    public static boolean b(Context context) {
        return !LauncherUtils.isTrialRestricted(context);
    }

    /** Initialises the ad SDKs once, then preloads every slot. */
    public void initAndPreload(Context context) {
        if (!sdkInitialized) {
            MobileAds.initialize(context, new AdMobInitListener());
            sdkInitialized = true;
        }
        for (BaseAd ad : slots) {
            ad.preload(context);
        }
    }

    /** The first ready interstitial slot, or null; slots that are not ready are asked to load. */
    public BaseAd readyInterstitial(Context context) {
        if (!b(context)) {
            return null;
        }
        BaseAd ready = null;
        for (BaseAd ad : slots) {
            if (!TextUtils.equals(ad.type, "interstitial")) {
                continue;
            }
            if (ad.isReady()) {
                if (ready == null) {
                    ready = ad;
                }
            } else {
                ad.load(context);
            }
        }
        return ready;
    }

    /** Shows the slot's ad over the activity. */
    public void show(BaseAd ad, Activity activity, ViewGroup adContainer) {
        Object shown = ad.getAd();
        if (shown instanceof InterstitialAd) {
            ((InterstitialAd) shown).show(activity);
        } else if (shown instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) shown).show();
        }
    }

    /**
     * Called once the launcher is up: ads and app-open shows are on only for users who have not
     * paid; the screen coming on again allows app-open shows.
     */
    public void onLauncherReady(Launcher launcher) {
        appOpenEnabled = b(launcher);
        if (!appOpenEnabled) {
            return;
        }
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AdMobBean.screenOffTime = System.currentTimeMillis();
                screenOffInBackground = false;
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
        initAndPreload(launcher);
    }
}
