// Stand-in for Play Billing's internal client-info log record (obfuscated zzgu).
package com.google.android.gms.internal.play_billing;

public final class zzgu {
    public String packageName;
    public String version;
}
