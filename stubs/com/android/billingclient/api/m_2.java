// Stand-in for Play Billing's QueryProductDetailsParams (obfuscated m_2).
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.zzai;

public final class m_2 {
    public zzai a;
}
