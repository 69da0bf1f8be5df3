// Stand-in for IronSource mediation SDK's ad-unit reload holder (obfuscated adunit.c.a_2).
package com.ironsource.mediationsdk.adunit.c;

public class a_2 {
    public final Reloader b = new Reloader();

    public static final class Reloader {
        public void d() {
        }
    }
}
