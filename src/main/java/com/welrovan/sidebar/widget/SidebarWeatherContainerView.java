/*
 * Sidebar view that inflates the weather layout and turns off automatic weather colouring on its
 * clock widget. refresh does nothing.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.foldlauncher.launcher.R;
import com.weather.widget.LiuDigtalClock;

public class SidebarWeatherContainerView extends BaseContainer {

    @Override
    public final void refresh() {
    }


    public SidebarWeatherContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_weather_view, this, true);
        LiuDigtalClock weatherClock = this.findViewById(R.id.side_weather);
        // The null check lets this view work with a layout that has no side_weather view.
        if (weatherClock != null) {
            weatherClock.setWeatherColorModeIsAuto(false);
        }
    }
}
