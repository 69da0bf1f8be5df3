// Stand-in for Play Billing's SkuDetails (obfuscated p_2).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class p_2 {
    public final JSONObject b;

    public p_2(String json) throws JSONException {
        this.b = new JSONObject(json);
    }
}
