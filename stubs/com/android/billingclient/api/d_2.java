// Stand-in for Play Billing's SubscriptionUpdateParams (obfuscated d_2).
package com.android.billingclient.api;

public final class d_2 {
    public boolean a;
}
