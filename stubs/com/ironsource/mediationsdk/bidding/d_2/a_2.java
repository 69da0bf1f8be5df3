// Stand-in for IronSource mediation SDK's auction callback (obfuscated bidding.d_2.a_2).
package com.ironsource.mediationsdk.bidding.d_2;

import com.ironsource.mediationsdk.utils.j_2;

import java.util.List;

public interface a_2 {
    void a(String error);

    void a(List<j_2> validInstances, long duration, List<String> timeoutInstances);
}
