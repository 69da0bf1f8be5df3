/*
 * Reacts to weather updates by reloading the saved weather data and redrawing the widget in its
 * current calendarMode.
 */
package app.weather.widget;

import android.content.Context;

import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherUpdateListener;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherListener implements WeatherUpdateListener {
    public final WeatherWidgetView widget;
    public final Context context;

    public WeatherListener(WeatherWidgetView widgetView, Context context) {
        this.widget = widgetView;
        this.context = context;
    }

    @Override
    public final void onUpdated(WeatherInfo weather) {
        // The passed value is not used; the stored weather is read again
        WeatherInfo w = WidgetWeatherActivity.toWeatherInfo(WidgetWeatherActivity.readWeatherData(context), null);
        // If the stored data cannot be turned into a WeatherInfo, the widget keeps its present
        // display.
        if (w != null) {
            w.toString();
            widget.updateWeatherByType(widget.calendarMode, w);
        }
    }
}
