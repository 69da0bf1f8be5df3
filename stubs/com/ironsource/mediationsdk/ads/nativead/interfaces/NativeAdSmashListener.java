// Stand-in for IronSource mediation SDK's NativeAdSmashListener.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

public interface NativeAdSmashListener {
}
