/*
 * Holds one clock style for the picker grid: its layout id, key, applied flag, theme-package flag
 * and a cached preview view.
 */
package com.norlatra.customwidget.clock;

import android.view.View;

public class ClockInfo {


    String mKey;
    int mViewId;

    boolean mIsApply;

    View mView;
    boolean mIsAppTheme;


    /**
     * Clears all five fields and drops the view reference.
     */
    public void recycle() {
        this.mKey = null;
        this.mViewId = 0;
        this.mIsApply = false;
        this.mView = null;
        this.mIsAppTheme = false;
    }

    public ClockInfo(int viewId, String key, boolean isApply, boolean isAppTheme) {
        this.mViewId = viewId;
        this.mKey = key;
        this.mIsApply = isApply;
        this.mIsAppTheme = isAppTheme;

    }

    public void setView(View view) {
        this.mView = view;
    }
}
