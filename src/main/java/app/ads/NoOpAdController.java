/*
 * AdManager subclass whose four overrides do nothing: initAndPreload and onLauncherReady are
 * empty, show ignores its arguments, and readyInterstitial returns null, so it never offers an
 * interstitial.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.AdManager;
import com.norlatra.launcher.Launcher;

/**
 * NoOp广告控制器
 */
public final class NoOpAdController extends AdManager {

    @Override
    public void initAndPreload(Context context) {
    }

    @Override
    public BaseAd readyInterstitial(Context context) {
        return null;
    }

    @Override
    public void show(BaseAd ad, Activity activity, ViewGroup adContainer) {
    }

    @Override
    public void onLauncherReady(Launcher launcher) {
    }
}
