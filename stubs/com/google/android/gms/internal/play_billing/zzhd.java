// Stand-in for Play Billing's internal log event builder (obfuscated zzhd).
package com.google.android.gms.internal.play_billing;

public final class zzhd {
    private final zzhe event = new zzhe();

    public zzhd zzn(zzgu clientInfo) {
        event.clientInfo = clientInfo;
        return this;
    }

    public zzhd zzl(zzga failure) {
        event.failure = failure;
        return this;
    }

    public zzhd zzm(zzge success) {
        event.success = success;
        return this;
    }

    /** build */
    public Object zzf() {
        return event;
    }
}
