// Stand-in for IronSource mediation SDK's IronSourceObject singleton (obfuscated z_2): no native-ad manager and no server configuration here.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.model.j_2;

public final class z_2 {
    private static final z_2 INSTANCE = new z_2();

    public final Configurations f = new Configurations();

    public static z_2 a() {
        return INSTANCE;
    }

    /** The native-ad manager; none without the SDK. */
    public NativeAdManager b() {
        return null;
    }

    public interface NativeAdManager {
        void a(LevelPlayNativeAd ad);

        void a(Placement placement);
    }

    public static final class Configurations {
        public final AdUnitConfigurations c = new AdUnitConfigurations();
    }

    public static final class AdUnitConfigurations {
        public NativeAdConfigurations a;
    }

    public static final class NativeAdConfigurations {
        public j_2 a(String placementName) {
            return null;
        }

        public j_2 b() {
            return null;
        }
    }
}
