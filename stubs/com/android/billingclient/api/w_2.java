// Stand-in for Play Billing's log-record factory (obfuscated w_2).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

public final class w_2 {
    public static zzga a(int reason, int operation, g result) {
        return new zzga(reason, operation, result.a);
    }

    public static zzge c(int operation) {
        return new zzge(operation);
    }
}
