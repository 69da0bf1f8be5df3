/*
 * Shows the time, the date and the stored weather, and keeps them current only while attached to a
 * window: a minute tick redraws the time, and any change to the weather preferences redraws the
 * weather. The constructor fills in every line once, so the view shows data before it is attached.
 * Text stays white unless auto mode is on and applyPalette supplies a swatch colour. The static
 * helpers update a given clock or parse a response into a one-element slot.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A digital clock with the date and the stored weather (icon and temperature). It ticks with the
 * minute and follows new weather; a tap opens the weather screen. In auto colour mode its text
 * takes a colour that reads on the wallpaper (given through {@link #applyPalette}).
 */
public class LiuDigtalClock extends LinearLayout implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final TextView timeTv;
    public final TextView dateTv;
    public final ImageView weatherIconIv;
    public final TextView weatherTv;
    public boolean weatherColorModeIsAuto = true;
    /**
     * ACTION_TIME_TICK arrives once a minute, and only to receivers registered in code, as in
     * onAttachedToWindow.
     */
    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime(LiuDigtalClock.this);
        }
    };

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        timeTv = new TextView(context);
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        dateTv = new TextView(context);
        LinearLayout weatherRow = new LinearLayout(context);
        weatherRow.setGravity(Gravity.CENTER_VERTICAL);
        weatherIconIv = createIconView(context);
        weatherTv = new TextView(context);
        // Converts 28 dp to pixels: at a density of 2.0 the icon is 56 by 56.
        int iconSize = (int) (28 * getResources().getDisplayMetrics().density);
        weatherRow.addView(weatherIconIv, new LayoutParams(iconSize, iconSize));
        weatherRow.addView(weatherTv);
        addView(timeTv);
        addView(dateTv);
        addView(weatherRow);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> WidgetWeatherActivity.launch(getContext()));
        updateTime(this);
        showStoredWeather();
    }

    /**
     * Runs from the constructor before a subclass's own fields are set, so overrides must not rely
     * on those fields.
     */
    protected ImageView createIconView(Context context) {
        return new ImageView(context);
    }

    public void setWeatherColorModeIsAuto(boolean auto) {
        weatherColorModeIsAuto = auto;
        // Leaving auto mode goes back to white; entering it keeps the current colour until the
        // next palette arrives.
        if (!auto) {
            setTextColor(Color.WHITE);
        }
    }

    /** In auto colour mode, takes the palette's dominant swatch's title colour for the text. */
    public void applyPalette(Palette palette) {
        if (!weatherColorModeIsAuto || palette == null) {
            return;
        }
        Palette.Swatch swatch = palette.getDominantSwatch();
        if (swatch != null) {
            // Forces full opacity, because the title colour can be translucent: 0xB3FFFFFF becomes
            // 0xFFFFFFFF.
            setTextColor(swatch.getTitleTextColor() | 0xFF000000);
        }
    }

    protected void setTextColor(int color) {
        timeTv.setTextColor(color);
        dateTv.setTextColor(color);
        weatherTv.setTextColor(color);
    }

    public static void updateTime(LiuDigtalClock clock) {
        Date now = new Date();
        // Builds new formatters on each call in the default locale; HH:mm gives 24-hour time such
        // as 07:05.
        clock.timeTv.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        clock.dateTv.setText(new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(now));
    }

    public static void updateWeatherView(LiuDigtalClock clock, int iconRes, String text) {
        clock.weatherIconIv.setImageResource(iconRes);
        clock.weatherTv.setText(text);
    }

    /** Parses a weather response into slot 0, naming it after info's city when info has one. */
    public static void updateWeather(WeatherIcons[] slot, String json, WeatherInfo info) {
        try {
            WeatherIcons icons = WeatherIcons.parse(json, 0);
            if (info != null && info.cityName != null) {
                icons.cityName = info.cityName;
                icons.cityId = info.cityId;
            }
            slot[0] = icons;
        } catch (JSONException ignored) {
        }
    }

    public void showStoredWeather() {
        // Reads from the same preferences this view listens to, so every save there redraws the
        // weather.
        WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        if (info == null) {
            updateWeatherView(this, com.foldlauncher.launcher.R.drawable.weather_unknow, "--");
        } else {
            // The icon comes from the plain set, and codes outside the tables give the unknown
            // icon.
            updateWeatherView(this, WeatherIcons.iconFor(info.currentCode(), false), info.temperature + " " + info.locationName);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and unregistered on each detach, so the two stay paired.
        getContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK), Context.RECEIVER_NOT_EXPORTED);
        WidgetWeatherActivity.getWeatherPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        // Time and weather may have changed while the view was detached, so both are redrawn.
        updateTime(this);
        showStoredWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(tickReceiver);
        WidgetWeatherActivity.getWeatherPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Any key, not only the weather ones, reloads and redraws the stored weather.
        showStoredWeather();
    }
}
