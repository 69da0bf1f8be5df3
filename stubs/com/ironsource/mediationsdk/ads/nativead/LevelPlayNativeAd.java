// Stand-in for IronSource mediation SDK's LevelPlayNativeAd with the internal fields the merged dispatch code reads.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.z_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class LevelPlayNativeAd {
    public String a;
    public Placement b;
    public LevelPlayNativeAdListener c;
    public z_2.NativeAdManager d;
    public AdapterNativeAdData e;
    public AdapterNativeAdViewBinder f;
    public final AtomicBoolean g = new AtomicBoolean(false);
}
