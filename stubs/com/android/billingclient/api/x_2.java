// Stand-in for Play Billing's BillingLogger interface (obfuscated x_2).
package com.android.billingclient.api;

public interface x_2 {
}
