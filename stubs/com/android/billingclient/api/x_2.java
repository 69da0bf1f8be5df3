// Stand-in for Play Billing's BillingClientStateListener (obfuscated x_2): told the result of connecting to the store.
package com.android.billingclient.api;

public interface x_2 {
    void onBillingResult(g result);
}
