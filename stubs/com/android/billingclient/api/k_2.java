// Stand-in for Play Billing's ProductDetails (obfuscated k_2).
package com.android.billingclient.api;

import java.util.List;

public final class k_2 {
    public String c;
    public String d;
    public List<j_2> h;
    public j_2 oneTimeOffer;

    /** The one-time purchase offer, or null. */
    public j_2 a() {
        return oneTimeOffer;
    }
}
