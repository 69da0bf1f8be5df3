// Stand-in for Play Billing's BillingFlowParams.Builder (obfuscated b_2 in the billing callers; b_2 itself is the app's fling-to-delete helper).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParamsBuilder {
    public ArrayList b;
    public ArrayList c_3;
    public d_2 d;

    public BillingFlowParamsBuilder(int unused, boolean unused2) {
    }

    /** build */
    public e c() {
        return new e(b, c_3, d);
    }
}
