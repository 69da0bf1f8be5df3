// Stand-in for IronSource mediation SDK's ad-unit manager (obfuscated adunit.c.d_2) with its event trackers.
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    public final Events u = new Events();
    public com.ironsource.mediationsdk.adunit.c.a.a_2 q;

    public String b(String message) {
        return message == null ? "" : message;
    }

    public AdData a(NetworkSettings settings, Object userId) {
        return new AdData();
    }

    public HashMap d(AdapterBaseInterface adapter, NetworkSettings settings) {
        return new HashMap();
    }

    public void k(Map results, List instances, String instanceIds) {
    }

    public static final class Events {
        public final AuctionEvents d = new AuctionEvents();
        public final TroubleshootEvents g = new TroubleshootEvents();
    }

    public static final class AuctionEvents {
        public void a(String error) {
        }

        public void a(long duration) {
        }

        public void a(HashMap params, long duration) {
        }

        public void a(HashMap params, long duration, String error) {
        }

        public void b(HashMap params, long duration) {
        }
    }

    public static final class TroubleshootEvents {
        public void n(String message) {
        }
    }
}
