// Stand-in for IronSource mediation SDK's AdapterNativeAdData.
package com.ironsource.mediationsdk.ads.nativead;

public abstract class AdapterNativeAdData {
}
