/*
 * Forwards Google Mobile Ads lifecycle callbacks onto a shared AdMobBean by updating its status
 * string. An impression or a close resets it to "none", a load failure sets "fail", and a
 * successful load calls markFilled.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ui.task.AppDebugFlags;

import java.util.Objects;

public final class AdEventListener extends AdListener {
    public final AdMobBean bean;

    public AdEventListener(AdMobBean bean) {
        super();
        this.bean = bean;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AdCloseListener listener = bean.listener;
        bean.status = "none";
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdCloseListener listener = bean.listener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        BaseAd ad = bean;
        AdCloseListener listener = ad.listener;
        // The bean's close listener is optional and is notified before the bean's own fields are
        // reset.
        if (listener != null) {
            listener.onAdClosed();
        }
        // Clearing the request time to -1 along with the status returns the bean to its
        // not-requested state.
        ad.lastRequestTime = -1;
        ad.status = "none";
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        Objects.toString(adError);
        int debugFlag = AppDebugFlags.DEBUG;
        bean.status = "fail";
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bean.markFilled();
    }
}
