// Stand-in for IronSource mediation SDK's internal ad-view container (obfuscated sdk.k.e) with its click listener and view names.
package com.ironsource.sdk.k;

public class e {
    public ClickListener a;

    public interface ClickListener {
        void a(b_2 viewName);
    }

    public static class b_2 {
    }
}
