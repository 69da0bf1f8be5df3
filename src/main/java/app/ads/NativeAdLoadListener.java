/*
 * Receives loaded native ads: marks the AdMobBean as filled and queues the ad.
 */
package app.ads;

import com.da.config.AdMobBean;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdMobBean bean;

    public NativeAdLoadListener(AdMobBean bean) {
        this.bean = bean;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        bean.markFilled();
        // addFirst puts the newest ad at the head of the queue.
        bean.nativeAdQueue.addFirst(ad);
    }
}
