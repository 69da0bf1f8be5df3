package com.weather.widget;

import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Fetches the weather of the activity's place on the calling thread and sends it (or null) to
 * the activity's handler as message 105.
 */
public class WeatherQuery implements Callable<WeatherIcons>, Runnable {
    public final WidgetWeatherActivity activity;

    public WeatherQuery(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public WeatherIcons call() {
        WeatherIcons icons = WeatherIcons.fetch(WidgetWeatherActivity.getLocationKey(activity.location), activity.weatherInfo.unit);
        if (icons != null && !TextUtils.isEmpty(activity.weatherInfo.cityName)) {
            icons.cityName = activity.weatherInfo.cityName;
            icons.cityId = activity.weatherInfo.cityId;
        }
        Message message = Message.obtain();
        message.what = 105;
        message.obj = icons;
        activity.handler.sendMessage(message);
        return icons;
    }

    @Override
    public void run() {
        call();
    }
}
