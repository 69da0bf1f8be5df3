// Stand-in for Play Billing's ProductDetailsParams (obfuscated c).
package com.android.billingclient.api;

import app.lru.MultiTypeHolder;

public final class c {
    public final MultiTypeHolder builder;

    public c(MultiTypeHolder builder) {
        this.builder = builder;
    }
}
