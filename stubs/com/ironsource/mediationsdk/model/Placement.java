// Stand-in for IronSource mediation SDK's Placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    public final j_2 entry;

    public Placement(j_2 entry) {
        this.entry = entry;
    }
}
