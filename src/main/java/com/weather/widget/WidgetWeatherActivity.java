/*
 * Shows the stored weather of the chosen place and refreshes it from the server. onCreate restores
 * the location key, the last saved JSON and the unit from the preferences and draws them. If a
 * place is known it calls refresh, which runs a WeatherQuery on a single worker thread; the query
 * sends message 105 to handler. onWeather then saves the new JSON, redraws, and notifies the
 * static listener and view. Choosing a search result through chooseLocation stores the new key and
 * refreshes the same way.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The weather screen: the weather of the chosen place, and a search to choose another. The
 * weather is stored as the server's JSON in the preferences "widget_weather_preference", which
 * every weather widget reads.
 */
public class WidgetWeatherActivity extends AppCompatActivity {
    public static final String PREFS_NAME = "widget_weather_preference";
    /** Where the weather and the location search are served. */
    public static final String WEATHER_URL = "https://weather.launcherassets.example/";

    /**
     * One daemon worker shared by all instances, so queries queue up and never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "weather-query");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * These are static, so one listener and one view serve every instance and outlive it; each
     * setter replaces the previous one.
     */
    private static WeatherUpdateListener listener;
    private static View weatherView;

    /** The key of the chosen place (its city id), or null. */
    public String location;
    public WeatherInfo weatherInfo = new WeatherInfo();
    public Handler handler;
    private WeatherLocationSearch search;

    public static void launch(Context context) {
        Intent intent = new Intent(context, WidgetWeatherActivity.class);
        // Starting an activity from a context that is not an activity, such as a widget's context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWeather(GalaxyWeatherWidget widget) {
        launch(widget.getContext());
    }

    /** Told whenever new weather is stored (the last one set). */
    public static void setListener(WeatherUpdateListener updateListener) {
        listener = updateListener;
    }

    /** A view redrawn when new weather is stored. */
    public static void setWeatherView(View view) {
        weatherView = view;
    }

    public static SharedPreferences getWeatherPreferences(Context context) {
        // Mode 0 is the private mode: only this app reads these preferences.
        return context.getSharedPreferences(PREFS_NAME, 0);
    }

    public static void saveWeatherData(String json, SharedPreferences.Editor editor) {
        // apply writes asynchronously; weather_time records in epoch milliseconds when the JSON
        // was stored.
        editor.putString("weather_json", json).putLong("weather_time", System.currentTimeMillis()).apply();
    }

    public static String readWeatherData(Context context) {
        return getWeatherPreferences(context).getString("weather_json", null);
    }

    /** The weather of a stored response; null if there is none or it does not parse. */
    public static WeatherInfo toWeatherInfo(String json, String unused) {
        // An empty or malformed response, or one without "temperature" (fromJson reads it with
        // getString), gives null instead of throwing.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return WeatherInfo.fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static WeatherInfo loadWeatherInfo(SharedPreferences prefs, String unused) {
        return toWeatherInfo(prefs.getString("weather_json", null), unused);
    }

    public static String getLocationKey(String location) {
        // Null becomes "", so a URL can still be built; for example " 123 " gives "123".
        return location == null ? "" : location.trim();
    }

    /** The url of the current weather of info's place, in info's unit. */
    public static String buildWeatherUrl(WeatherInfo info) {
        return buildWeatherUrl(info.cityId, info.unit);
    }

    public static String buildWeatherUrl(String locationKey, String unit) {
        // The key is URL-encoded and a missing unit falls back to F; for example key "a b" with
        // unit null gives weather?city=a%20b&unit=F.
        return WEATHER_URL + "weather?city=" + Uri.encode(getLocationKey(locationKey))
                + "&unit=" + (unit == null || unit.isEmpty() ? "F" : unit);
    }

    public static String buildSearchUrl(String query) {
        return WEATHER_URL + "locations?q=" + Uri.encode(query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity);
        // This runs on the main thread; only message 105 is handled, and any other message returns
        // false and is left to the handler's default handling.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 105) {
                onWeather((WeatherIcons) msg.obj);
                return true;
            }
            return false;
        });
        search = new WeatherLocationSearch(this);
        SharedPreferences prefs = getWeatherPreferences(this);
        location = prefs.getString("location", null);
        // Stored weather replaces the empty default only when it parses; the unit preference then
        // overrides the unit in the stored JSON.
        WeatherInfo stored = loadWeatherInfo(prefs, null);
        if (stored != null) {
            weatherInfo = stored;
        }
        weatherInfo.unit = prefs.getString("unit", "F");
        show();
        // Without a chosen place there is nothing to query, so show keeps the choose-city prompt.
        if (location != null) {
            refresh();
        }
    }

    /** Fetches the weather of the chosen place; the answer comes to the handler as message 105. */
    public void refresh() {
        // The progress view stays visible until onWeather hides it, which happens for a result and
        // for a failure alike.
        findViewById(R.id.weather_progress).setVisibility(View.VISIBLE);
        executor.execute(new WeatherQuery(this));
    }

    /** Called when the user picks a place from the search results. */
    public void chooseLocation(WeatherInfo place) {
        // cityId and cityName go into weatherInfo because WeatherQuery reads the unit and names
        // from it while building and labelling its result; the unit is kept.
        location = place.cityId;
        weatherInfo.cityId = place.cityId;
        weatherInfo.cityName = place.locationName;
        getWeatherPreferences(this).edit().putString("location", location).apply();
        search.clear();
        refresh();
    }

    private void onWeather(WeatherIcons icons) {
        findViewById(R.id.weather_progress).setVisibility(View.GONE);
        // A null result keeps the previous weather on screen and in the preferences.
        if (icons == null) {
            Toast.makeText(this, R.string.widget_load_fail_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored JSON and the shown info come from the same result, so widgets reading the
        // preferences see what this screen shows.
        saveWeatherData(icons.json, getWeatherPreferences(this).edit());
        weatherInfo = icons.info;
        show();
        if (listener != null) {
            listener.onUpdated(weatherInfo);
        }
        if (weatherView != null) {
            weatherView.invalidate();
        }
    }

    private void show() {
        TextView place = findViewById(R.id.weather_location);
        TextView temperature = findViewById(R.id.weather_temperature);
        TextView description = findViewById(R.id.weather_description);
        ImageView icon = findViewById(R.id.weather_icon);
        // A null temperature marks an empty WeatherInfo with no stored weather; a parsed response
        // always has one, because fromJson requires it.
        if (weatherInfo.temperature == null) {
            place.setText(R.string.weather_choose_city);
            temperature.setText("--");
            description.setText("");
            icon.setImageResource(R.drawable.weather_unknow);
            return;
        }
        place.setText(weatherInfo.locationName + ", " + weatherInfo.regionName);
        temperature.setText(weatherInfo.temperature);
        description.setText(weatherInfo.description + "  " + weatherInfo.maxTemp + "/" + weatherInfo.minTemp);
        // currentCode gives -1 when there is no hourly data or the first code is not a number, and
        // that -1 is passed on to iconFor.
        icon.setImageResource(WeatherIcons.iconFor(weatherInfo.currentCode(), false));
    }
}
