package com.weather.widget;

import android.view.View;

/** Holds the clock view a palette result is posted to. */
public class ClockHolder {
    public View view;

    public ClockHolder(View view) {
        this.view = view;
    }
}
