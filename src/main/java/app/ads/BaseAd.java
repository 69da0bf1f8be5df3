/*
 * Shared state and helpers for one ad slot: source, placement, type, a string status and request,
 * show and load timestamps. Subclasses supply load, getAd and isReady. markFilled is the common
 * success path: it sets status and lastLoadTime and counts a filled request, and isExpired reads
 * lastLoadTime later. A fallback ad can be chained, and setListener pushes the close listener down
 * that chain.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.ui.task.AppDebugFlags;

import com.android.billingclient.api.AdManager;
import com.facebook.ads.Ad;

import anim.AnimatorHolder;

public abstract class BaseAd {
    public String source = "fb";
    public String adUnitId, place = "Boost";
    public String placementId, type = "interstitial";
    /**
     *
     * none：未加载
     * loading: 加载中
     * fail: 加载失败
     * suc：成功*/
    public String status = "none";
    /**
     * -1 means never set; isExpired treats a negative lastLoadTime as expired.
     */
    public long lastRequestTime = -1, lastShowTime = -1, lastLoadTime = -1;
    public BaseAd fallback;
    public AdCloseListener listener;

    public abstract void load(Context context);

    public void preload(Context context) {
        toString();
        int level = AppDebugFlags.level;
    }

    public abstract Object getAd();

    public abstract boolean isReady();

    /**
     * 标记广告填充未失败
     */
    public final void markFilled() {
        AdManager.incrementDailyCount(AdManager.application, "daily_req_ad_filled");
        status = "suc";
        toString();
        int level = AppDebugFlags.level;
        lastLoadTime = System.currentTimeMillis();
        if (TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode")) {
            System.currentTimeMillis();
        }
    }

    /**
     * Recurses through the whole fallback chain so every linked ad reports closing to the same
     * listener; the parameter type must therefore implement AdCloseListener.
     */
    public final void setListener(AnimatorHolder listener) {
        if (fallback != null) {
            fallback.setListener(listener);
        }
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public final boolean isExpired() {
        // A load counts as stale after 3600000 ms (one hour). Loaded at t=0, it is still fresh at
        // t=3600000 and expired at t=3600001.
        return lastLoadTime < 0 || System.currentTimeMillis() - lastLoadTime > 3600000;
    }

    /**
     * Both load-success hooks delegate to markFilled, so subclasses or SDK callbacks get the same
     * bookkeeping.
     */
    public void onAdsLoaded() {
        markFilled();
    }

    public void onAdLoaded(Ad ad) {
        markFilled();
    }

    @Override
    public final String toString() {
        return " place:" + place + " source:" + source + " Type:" + type + " pid:" + placementId;
    }
}
