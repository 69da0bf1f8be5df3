/*
 * Shows the date and the stored weather in a style read from a per-widget pack. The constructor
 * inflates the content and makes a click open WeatherConfigActivity with the widget id and the
 * current style as JSON. setAppWidget loads the stored style, and applyConfig turns the pack's
 * style.json into text colour, icon set and background, then calls update. While attached, the
 * view listens to the weather preferences and to "widget_cfg_pref_name", and to the minute tick; a
 * change to this widget's key reloads the style, and any other change only redraws. refresh starts
 * a fetch whose parseable answer is written to the weather preferences, where the same listener
 * picks it up.
 */
package com.norlatra.launcher.widget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.google.gson.Gson;
import com.lib.request.PrefUtils;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.launcher.tasks.WeatherConfigLoader;

/**
 * The weather/date widget: today's date, and the temperature, icon and place of the stored
 * weather, drawn in the style of a {@link WeatherCfgBean} (its pack's style.json and background).
 * It follows new weather, the minute tick and a changed style of its widget id, and fetches the
 * weather of the stored place again when attached and with the tick (at most every 15 minutes).
 */
public class WeatherDateClockView extends FrameLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener, AsyncRequestListener {
    /** What the widget shows as its place (empty before a city is chosen). */
    public String label = "";
    /**
     * The widget whose style is shown; it stays 0 until setAppWidget runs or a caller sets it, and
     * it picks which "weather_widget_json_" key reloads the style.
     */
    public int widgetId;
    /**
     * The style last passed to applyConfig, possibly null; the click handler sends it on so the
     * config screen starts from it instead of loading the stored one.
     */
    public WeatherCfgBean config;

    private final TextView dateView;
    private final TextView weekView;
    private final TextView temperatureView;
    private final TextView locationView;
    private final ImageView iconView;
    private final ImageView backgroundView;
    /**
     * True only when the pack's "iconSet" is "alt"; update reads it when it picks the icon.
     */
    private boolean altIcons;
    /**
     * On each minute tick the date and stored weather are redrawn first, then new weather is
     * requested.
     */
    private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
            refresh();
        }
    };

    public WeatherDateClockView(Context context) {
        this(context, null);
    }

    public WeatherDateClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this frame, so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.weather_date_clock_content, this, true);
        dateView = findViewById(R.id.wdc_date);
        weekView = findViewById(R.id.wdc_week);
        temperatureView = findViewById(R.id.wdc_temperature);
        locationView = findViewById(R.id.wdc_location);
        iconView = findViewById(R.id.wdc_icon);
        backgroundView = findViewById(R.id.wdc_background);
        // The widget id is always sent; the style is sent only when set, and WeatherConfigActivity
        // parses it in preference to loading the stored style.
        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WeatherConfigActivity.class);
            intent.putExtra("widget_id", widgetId);
            if (config != null) {
                intent.putExtra("widget_cfg", new Gson().toJson(config));
            }
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(getContext() instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            getContext().startActivity(intent);
        });
        // Fills in the date and weather at once, in the default white text, before any style is
        // applied.
        update();
    }

    /** Binds the view to a widget id and shows the style stored for it. */
    public void setAppWidget(int appWidgetId) {
        widgetId = appWidgetId;
        applyConfig(WeatherConfigLoader.loadConfig(appWidgetId, getContext()));
    }

    /** Draws the widget in the style of bean's pack; null or a missing pack gives the plain style. */
    public void applyConfig(WeatherCfgBean bean) {
        config = bean;
        int textColor = Color.WHITE;
        // Resets to the plain style first, so a missing or broken pack gives white text, standard
        // icons and no background rather than leaving the previous style in place.
        altIcons = false;
        backgroundView.setImageDrawable(null);
        if (bean != null) {
            // The pack folder is the "weather_cfg" storage folder plus the bean's name.
            File dir = new File(PrefUtils.getStorageDir(getContext(), "weather_cfg"), bean.getName());
            try {
                File styleFile = new File(dir, "style.json");
                if (styleFile.exists()) {
                    // The buffer is the file's length; read may return fewer bytes, so the loop
                    // repeats until it is full or the stream ends.
                    byte[] bytes = new byte[(int) styleFile.length()];
                    try (FileInputStream in = new FileInputStream(styleFile)) {
                        int n = 0;
                        while (n < bytes.length) {
                            int r = in.read(bytes, n, bytes.length - n);
                            if (r < 0) break;
                            n += r;
                        }
                    }
                    JSONObject style = new JSONObject(new String(bytes, "UTF-8"));
                    // Absent keys fall back to white text, standard icons and no background; an
                    // unparseable colour throws and lands in the catch below.
                    textColor = Color.parseColor(style.optString("textColor", "#FFFFFF"));
                    altIcons = "alt".equals(style.optString("iconSet"));
                    String background = style.optString("background", "");
                    // The background is a file name inside the pack folder and is used only if
                    // that file exists.
                    if (!background.isEmpty() && new File(dir, background).exists()) {
                        backgroundView.setImageDrawable(new BitmapDrawable(getResources(),
                                BitmapFactory.decodeFile(new File(dir, background).getPath())));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The colour goes to all four text views even in the plain case, undoing any earlier
        // style.
        dateView.setTextColor(textColor);
        weekView.setTextColor(textColor);
        temperatureView.setTextColor(textColor);
        locationView.setTextColor(textColor);
        update();
    }

    /** Shows the date and the stored weather. */
    public void update() {
        Date now = new Date();
        // An abbreviated month with day, and the full weekday name, both in the device's default
        // locale.
        dateView.setText(new SimpleDateFormat("MMM d", Locale.getDefault()).format(now));
        weekView.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now));
        WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        // With no stored weather, label is cleared and placeholders ask for a city to be chosen.
        if (info == null) {
            label = "";
            temperatureView.setText("--");
            locationView.setText(R.string.weather_choose_city);
            iconView.setImageResource(R.drawable.weather_unknow);
            return;
        }
        label = info.locationName;
        temperatureView.setText(info.temperature);
        locationView.setText(info.locationName);
        // The icon follows the current weather code and the icon set the style chose.
        iconView.setImageResource(WeatherIcons.iconFor(info.currentCode(), altIcons));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Two preference files are watched: the weather data, and the per-widget styles.
        WidgetWeatherActivity.getWeatherPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        getContext().getSharedPreferences("widget_cfg_pref_name", 0).registerOnSharedPreferenceChangeListener(this);
        // The tick receiver is registered only while attached and removed in onDetachedFromWindow.
        getContext().registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK), Context.RECEIVER_NOT_EXPORTED);
        // Catches up on anything that changed while the view was detached, then asks for fresh
        // weather.
        update();
        refresh();
    }

    /** Fetches the weather of the stored place; the answer is stored and shown. */
    public void refresh() {
        WeatherInfo info = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        // A fetch needs the stored place's cityId; with no weather stored or no city id nothing is
        // requested.
        if (info == null || info.cityId == null || info.cityId.isEmpty()) {
            return;
        }
        WeatherFetchTask task = new WeatherFetchTask();
        // A weak reference, so a pending fetch does not keep a detached view alive.
        task.listenerRef = new WeakReference<>(this);
        // Tags the request; asyncRequestSuccess stores only answers carrying 101.
        task.requestCode = 101;
        task.execute(WidgetWeatherActivity.buildWeatherUrl(info));
    }

    @Override
    public void asyncRequestSuccess(String responseData, int requestCode) {
        // Only an answer that parses into weather info is saved, so a bad response never replaces
        // the stored weather.
        if (requestCode == 101 && WidgetWeatherActivity.toWeatherInfo(responseData, null) != null) {
            WidgetWeatherActivity.saveWeatherData(responseData, WidgetWeatherActivity.getWeatherPreferences(getContext()).edit());
        }
    }

    /** The weather already shown stays. */
    @Override
    public void asyncRequestError(Exception e) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow; unregisterReceiver throws for a receiver that is not
        // registered, so attach and detach must come in pairs.
        WidgetWeatherActivity.getWeatherPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
        getContext().getSharedPreferences("widget_cfg_pref_name", 0).unregisterOnSharedPreferenceChangeListener(this);
        getContext().unregisterReceiver(tickReceiver);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // This widget's style key reloads the style; any other key in either file, such as new
        // weather or another widget's style, only redraws.
        if (("weather_widget_json_" + widgetId).equals(key)) {
            setAppWidget(widgetId);
        } else {
            update();
        }
    }
}
