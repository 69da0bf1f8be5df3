// Stand-in for IronSource mediation SDK's stopwatch (obfuscated utils.d_2).
package com.ironsource.mediationsdk.utils;

public class d_2 {
    private final long start = System.currentTimeMillis();

    public static long a(d_2 watch) {
        return System.currentTimeMillis() - watch.start;
    }
}
