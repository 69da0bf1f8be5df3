// Stand-in for Play Billing's internal log record of a successful call (obfuscated zzge).
package com.google.android.gms.internal.play_billing;

public final class zzge {
    public final int operation;

    public zzge(int operation) {
        this.operation = operation;
    }
}
