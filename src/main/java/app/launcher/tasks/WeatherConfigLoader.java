/*
 * Reads the saved weather widget config for one widget id from JSON in shared preferences. The
 * config is returned only when the JSON parses and a folder with the config's name exists under
 * the weather_cfg storage dir; otherwise the result is null.
 */
package app.launcher.tasks;

import android.content.Context;

import com.norlatra.launcher.widget.weather.WeatherCfgBean;
import com.google.gson.Gson;
import com.lib.request.PrefUtils;

import java.io.File;

public abstract class WeatherConfigLoader {
    public static WeatherCfgBean loadConfig(int widgetId, Context context) {
        // Each widget has its own key; for example, id 12 reads weather_widget_json_12.
        String json = context.getSharedPreferences("widget_cfg_pref_name", 0).getString("weather_widget_json_" + widgetId, "");
        if (json != null) {
            WeatherCfgBean cfg = new Gson().fromJson(json, WeatherCfgBean.class);
            if (cfg != null) {
                File folder = PrefUtils.Companion.getStorageDir(context, "weather_cfg");
                File dir = new File(folder, cfg.getName());
                if (dir.isDirectory() && dir.exists()) {
                    return cfg;
                }
            }
        }
        return null;
    }
}
