package com.weather.widget;

import android.view.View;

/** A pending long press on view; performed is set once it has fired. */
public class LongPressTask {
    public final View view;
    public boolean performed;

    public LongPressTask(View view) {
        this.view = view;
    }
}
