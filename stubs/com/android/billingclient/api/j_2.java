// Stand-in for Play Billing's offer details (obfuscated j_2): the offer token.
package com.android.billingclient.api;

public final class j_2 {
    public String a;
}
