/*
 * Runnable for a test-suite activity: mode 0 closes the activity, and any other mode puts the
 * wrapper's `c_3` view into the container in place of `b`, filling it, but only while `c_3` has no
 * parent.
 */
package ui.testsuite

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity

/**
 * The parent check lets the swap happen once; a repeat run finds the view attached and does
 * nothing.
 */
class TestSuiteTask(
    val activity: TestSuiteActivity,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                activity.finish()
            }

            else -> {
                // once the web view is detached, swap it in for the placeholder view and refresh it
                if (activity.mWebViewWrapper.c_3.parent == null) {
                    activity.mContainer.removeView(activity.mWebViewWrapper.b)
                    activity.mContainer.addView(
                        activity.mWebViewWrapper.c_3,
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    activity.mWebViewWrapper.a()
                }
            }
        }
    }
}
