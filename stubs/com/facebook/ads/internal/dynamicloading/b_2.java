// Stand-in for the R8 outlines of AdaptiveIconDrawable calls that landed in Facebook Audience Network's dynamicloading.b_2.
package com.facebook.ads.internal.dynamicloading;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public final class b_2 {
    public static boolean x(Object drawable) {
        return drawable instanceof AdaptiveIconDrawable;
    }

    public static AdaptiveIconDrawable i(Object drawable) {
        return (AdaptiveIconDrawable) drawable;
    }

    public static void t(AdaptiveIconDrawable drawable, Rect bounds) {
        drawable.setBounds(bounds);
    }

    public static Path h(AdaptiveIconDrawable drawable) {
        return drawable.getIconMask();
    }

    public static float a() {
        return AdaptiveIconDrawable.getExtraInsetFraction();
    }

    public static Drawable j(AdaptiveIconDrawable drawable) {
        return drawable.getBackground();
    }

    public static Drawable D(AdaptiveIconDrawable drawable) {
        return drawable.getForeground();
    }
}
