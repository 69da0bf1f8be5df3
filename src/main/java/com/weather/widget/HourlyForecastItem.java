package com.weather.widget;

/** One hour of the forecast. Its text form is what WeatherInfo.hourlyData holds. */
public class HourlyForecastItem {
    public String code;
    public String icon;
    public String temp;
    public String dateTimes;

    public HourlyForecastItem() {
    }

    @Override
    public String toString() {
        return "HourData{code='" + code + "', icon='" + icon + "', temp='" + temp + "', dateTimes='" + dateTimes + "'}";
    }
}
