// Stand-in for Play Billing's table of fixed BillingResults (obfuscated y_2).
package com.android.billingclient.api;

public final class y_2 {
    public static final g b = new g(-2, "Feature is not supported.");
    public static final g c = new g(3, "Billing service unavailable on device.");
    public static final g d = new g(5, "Client is already in the process of connecting to the billing service.");
    public static final g e = new g(5, "Invalid params.");
    public static final g h = new g(5, "Invalid purchase token.");
    public static final g j = new g(0, "");
    public static final g k = new g(-1, "Service disconnected.");
    public static final g l = new g(-3, "Timeout communicating with service.");
    public static final g s = new g(-2, "Client does not support product details.");
}
