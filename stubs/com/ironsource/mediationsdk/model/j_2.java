// Stand-in for IronSource mediation SDK's placement entry (obfuscated model.j_2).
package com.ironsource.mediationsdk.model;

public class j_2 {
    public String name;
}
