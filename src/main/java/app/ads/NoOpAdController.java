package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.android.billingclient.api.c0_2;
import com.norlatra.launcher.Launcher;

/**
 * NoOp广告控制器
 */
public final class NoOpAdController extends c0_2 {

    @Override
    public void h(Context context) {
    }

    @Override
    public BaseAd d(Context context) {
        // Never supplies an ad, so callers must handle null. The other overrides do nothing.
        return null;
    }

    @Override
    public void g(BaseAd ad, Activity activity, ViewGroup adContainer) {
    }

    @Override
    public void i(Launcher launcher) {
    }
}
