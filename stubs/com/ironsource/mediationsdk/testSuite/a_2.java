// Stand-in for IronSource mediation SDK's test-suite view holder (obfuscated testSuite.a_2).
package com.ironsource.mediationsdk.testSuite;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class a_2 {
    public WeakReference<TestSuiteActivity> a = new WeakReference<>(null);
    public FrameLayout c;
    public View d;
}
