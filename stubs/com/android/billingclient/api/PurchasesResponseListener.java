// Stand-in for Play Billing's PurchasesResponseListener: gets the result of a purchases query.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryResult(g result, List purchases);
}
