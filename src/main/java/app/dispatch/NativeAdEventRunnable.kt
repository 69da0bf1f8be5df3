/*
 * Runnable that reports one native ad event to the ad's listener. An eventType of 0 delivers a
 * click, and any other value delivers an impression. Nothing is called when the listener is null.
 */
package app.dispatch

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class NativeAdEventRunnable(
    val ad: LevelPlayNativeAd,
    val adInfo: AdInfo,
    val eventType: Int
) : Runnable {

    /**
     * The listener is read when run executes rather than at construction, so a listener set or
     * cleared after this runnable was queued is the one that counts.
     */
    override fun run() {
        when (eventType) {
            0 -> {
                val listener: LevelPlayNativeAdListener? = ad.c
                if (listener != null) {
                    listener.onAdClicked(ad, adInfo)
                }
            }
            else -> {
                val listener: LevelPlayNativeAdListener? = ad.c
                if (listener != null) {
                    listener.onAdImpression(ad, adInfo)
                }
            }
        }
    }
}
