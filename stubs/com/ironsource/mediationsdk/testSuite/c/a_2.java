// Stand-in for IronSource mediation SDK's test-suite UI listener (obfuscated testSuite.c.a_2).
package com.ironsource.mediationsdk.testSuite.c;

public class a_2 {
    public void onUIReady() {
    }
}
