// Stand-in for IronSource mediation SDK's TestSuiteActivity with the fields the merged dispatch code reads.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    public RelativeLayout mContainer;
    public com.ironsource.mediationsdk.testSuite.e.b_2 mWebViewWrapper;

    public RelativeLayout getContainer() {
        return mContainer;
    }
}
