// Stand-in for IronSource mediation SDK's AdapterNativeAdViewBinder.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public abstract class AdapterNativeAdViewBinder {
}
