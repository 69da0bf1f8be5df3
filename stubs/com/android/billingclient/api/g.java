// Stand-in for Play Billing's BillingResult (obfuscated g): a response code and a debug message.
package com.android.billingclient.api;

public final class g {
    public int a;
    public String b;

    public g(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
