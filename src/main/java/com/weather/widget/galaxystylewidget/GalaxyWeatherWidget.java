/*
 * A frame layout holding one LiuDigtalClock child, created in code and exposed as weatherView; the
 * one-argument constructor delegates to the two-argument one.
 */
package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weather.widget.LiuDigtalClock;

/** A weather widget whose clock-and-weather view opens the weather screen. */
public class GalaxyWeatherWidget extends FrameLayout {
    public final LiuDigtalClock weatherView;

    public GalaxyWeatherWidget(Context context) {
        this(context, null);
    }

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        weatherView = new LiuDigtalClock(context);
        addView(weatherView);
    }
}
