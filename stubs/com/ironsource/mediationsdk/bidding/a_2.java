// Stand-in for IronSource mediation SDK's bidding request (obfuscated bidding.a_2): instance type and name.
package com.ironsource.mediationsdk.bidding;

public class a_2 {
    public String a;
    public String b;
}
