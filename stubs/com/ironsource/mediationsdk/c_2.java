// Stand-in for IronSource mediation SDK's adapter repository (obfuscated c_2): no adapters here.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.model.NetworkSettings;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public AdapterBaseInterface a(NetworkSettings settings, Object adUnit) {
        return null;
    }
}
