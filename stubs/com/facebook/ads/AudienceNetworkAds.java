// Stand-in for Facebook Audience Network's AudienceNetworkAds (init listener and result).
package com.facebook.ads;

public final class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }
}
