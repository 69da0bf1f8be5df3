// Stand-in for IronSource mediation SDK's BiddingDataCallback.
package com.ironsource.mediationsdk.bidding;

import java.util.Map;

public interface BiddingDataCallback {
    void onSuccess(Map<String, Object> response);

    void onFailure(String error);
}
