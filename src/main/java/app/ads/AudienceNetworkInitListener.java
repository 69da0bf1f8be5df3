/*
 * Receives the Audience Network SDK initialization result and ignores it.
 */
package app.ads;

import com.facebook.ads.AudienceNetworkAds;

public final class AudienceNetworkInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
    }
}
