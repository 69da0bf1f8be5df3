// Stand-in for Play Billing's transport logger (obfuscated z_2): sends log events through datatransport.
package com.android.billingclient.api;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;

public final class z_2 {
    /** Set when the transport could not be made. */
    public boolean a;
    public Transport b;

    public final void b(zzhe event) {
        if (a || b == null) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        b.send(Event.ofData(event));
    }
}
