// Stand-in for Play Billing's BillingFlowParams (obfuscated e).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class e {
    public final ArrayList productDetailsParams;
    public final ArrayList skuDetails;
    public final d_2 subscriptionUpdateParams;

    public e(ArrayList productDetailsParams, ArrayList skuDetails, d_2 subscriptionUpdateParams) {
        this.productDetailsParams = productDetailsParams;
        this.skuDetails = skuDetails;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }
}
