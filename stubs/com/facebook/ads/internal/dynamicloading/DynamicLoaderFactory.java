// Stand-in for Facebook Audience Network's internal DynamicLoaderFactory: no SDK code to load, hands out empty views.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.internal.api.MediaViewApi;

public final class DynamicLoaderFactory {
    public static DynamicLoader makeLoader(Context context) {
        return new DynamicLoader();
    }

    public static final class DynamicLoader {
        public MediaViewApi createMediaViewApi() {
            return new MediaViewApi();
        }
    }
}
