package com.norlatra.launcher.appselect;

import android.content.Context;
import android.util.AttributeSet;

import com.norlatra.launcher.PagedView;

/** A paged list of all apps to pick from; state 1 shows it, any other hides it. */
public class SimpleAllAppsView extends PagedView {
    public int state;

    public SimpleAllAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = state;
        setVisibility(state == 1 ? VISIBLE : GONE);
    }
}
