// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder (obfuscated n_2).
package com.android.billingclient.api;

public final class n_2 {
    public String b;
    public String c;

    public n_2(int unused) {
    }
}
