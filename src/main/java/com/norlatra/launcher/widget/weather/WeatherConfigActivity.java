package com.norlatra.launcher.widget.weather;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.lib.request.Request;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;

import app.launcher.tasks.WeatherCfgAdapter;
import app.launcher.tasks.WeatherConfigClickListener;
import app.launcher.tasks.WeatherConfigLoader;
import app.launcher.tasks.WeatherListCallback;
import databinding.WeatherConfigBinding;

/**
 * Picks the style of one weather/date widget (extras "widget_id" and "widget_cfg", the JSON of
 * the current style) from the remote catalog, with a live preview; OK stores it for the widget.
 * The place the weather is for is chosen on the weather screen, opened from the preview.
 */
public class WeatherConfigActivity extends AppCompatActivity {
    /** Where the catalog of styles is served. */
    public static final String CFG_URL = "https://res.launcherassets.example/weather-res/";

    public int widgetId;
    public WeatherCfgBean selectedBean;
    public final ArrayList<WeatherCfgBean> cfgBeans = new ArrayList<>();
    public WeatherCfgAdapter adapter;
    private WeatherConfigBinding binding;

    public WeatherConfigBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WeatherConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        widgetId = getIntent().getIntExtra("widget_id", 0);
        String json = getIntent().getStringExtra("widget_cfg");
        if (json != null) {
            selectedBean = new Gson().fromJson(json, WeatherCfgBean.class);
        }
        if (selectedBean == null) {
            selectedBean = WeatherConfigLoader.loadConfig(widgetId, this);
        }
        binding.weatherPreview.widgetId = widgetId;
        binding.weatherPreview.applyConfig(selectedBean);
        // The preview opens the weather screen, where the city is searched and picked.
        binding.weatherPreview.setOnClickListener(v -> WidgetWeatherActivity.launch(this));

        adapter = new WeatherCfgAdapter(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(adapter);
        binding.cancel.setOnClickListener(new WeatherConfigClickListener(this, 0));
        binding.ok.setOnClickListener(new WeatherConfigClickListener(this, 1));

        binding.loadingView.setVisibility(android.view.View.VISIBLE);
        Request.load(this, CFG_URL, "weather_cfg", "a", new WeatherListCallback(this), WeatherCfgBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.weatherPreview.update();
    }
}
