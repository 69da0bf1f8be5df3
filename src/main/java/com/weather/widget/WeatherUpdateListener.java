package com.weather.widget;

/** Told when the weather screen has stored new weather. */
public interface WeatherUpdateListener {
    void onUpdated(WeatherInfo weather);
}
