// Stand-in for Play Billing's ProductDetailsParams (obfuscated c).
package com.android.billingclient.api;

public final class c {
    public final Object builder;

    public c(Object builder) {
        this.builder = builder;
    }
}
