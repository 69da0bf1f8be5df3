// Stand-in for IronSource mediation SDK's test-suite web-view wrapper (obfuscated testSuite.e.b_2).
package com.ironsource.mediationsdk.testSuite.e;

import android.view.View;
import android.webkit.WebView;

public class b_2 {
    public WebView c_3;
    public View b;
    public boolean f;

    public void a() {
    }

    public static class b {
        public void onUIReady() {
        }
    }
}
