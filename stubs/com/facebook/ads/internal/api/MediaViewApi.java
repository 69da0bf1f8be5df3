// Stand-in for Facebook Audience Network's internal MediaViewApi: shows nothing.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public class MediaViewApi {
    public void initialize(AdViewConstructorParams params, MediaView mediaView) {
    }
}
