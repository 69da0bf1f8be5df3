// Stand-in for Play Billing's internal log event (obfuscated zzhe) sent through datatransport.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class zzhe {
    public zzgu clientInfo;
    public zzga failure;
    public zzge success;

    /** newBuilder */
    public static zzhd zzy() {
        return new zzhd();
    }

    /** toByteArray */
    public byte[] zzc() {
        String text = (clientInfo != null ? clientInfo.packageName : "") + ";"
                + (failure != null ? "f" + failure.operation + ":" + failure.reason + ":" + failure.responseCode : "")
                + (success != null ? "s" + success.operation : "");
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
