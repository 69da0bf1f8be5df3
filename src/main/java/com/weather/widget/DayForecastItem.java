package com.weather.widget;

/** One day of the forecast: its condition code (an index into WeatherIcons' tables) and range. */
public class DayForecastItem {
    public String weatherCode;
    public String date;
    public String maxTemp;
    public String minTemp;
}
