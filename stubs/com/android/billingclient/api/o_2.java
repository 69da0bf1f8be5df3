// Stand-in for Play Billing's QueryProductDetailsParams.Product (obfuscated o_2): a is the product id, b its type.
package com.android.billingclient.api;

public final class o_2 {
    public final String a;
    public final String b;

    public o_2(n_2 builder) {
        this.a = builder.b;
        this.b = builder.c;
    }
}
