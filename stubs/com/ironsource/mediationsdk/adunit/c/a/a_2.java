// Stand-in for IronSource mediation SDK's ad-unit configuration (obfuscated adunit.c.a.a_2).
package com.ironsource.mediationsdk.adunit.c.a;

import com.ironsource.mediationsdk.model.NetworkSettings;

public class a_2 {
    public NetworkSettings a(String instanceName) {
        return null;
    }

    /** The ad unit. */
    public Object a() {
        return null;
    }

    /** The ad unit's user id. */
    public Object b() {
        return null;
    }
}
