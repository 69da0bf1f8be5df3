package com.weather.widget;

import com.foldlauncher.launcher.R;

import org.json.JSONException;

/**
 * A parsed weather response (with the city it is for), and the icon tables the widgets draw its
 * condition codes with. Codes run 0..47 (storm, snow, rain, fog, wind, cloud, clear ...); 48 and
 * anything the tables lack means "not available".
 */
public class WeatherIcons {
    public String cityName;
    public String cityId;
    public WeatherInfo info;
    /** The response text this was parsed from. */
    public String json;

    private static final int STORM = 0, SNOW = 1, RAIN = 2, FOG = 3, CLOUDY = 4, PARTLY = 5, SUNNY = 6, NONE = 7;

    /** The kind of each code 0..48. */
    private static final int[] KINDS = {
            STORM, STORM, STORM, STORM, STORM, SNOW, SNOW, SNOW, RAIN, RAIN,
            RAIN, RAIN, RAIN, SNOW, SNOW, SNOW, SNOW, SNOW, SNOW, FOG,
            FOG, FOG, FOG, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, CLOUDY, PARTLY,
            PARTLY, SUNNY, SUNNY, SUNNY, SUNNY, RAIN, SUNNY, STORM, STORM, STORM,
            RAIN, SNOW, SNOW, SNOW, PARTLY, STORM, SNOW, STORM, NONE};

    private static final int[] ICONS = {R.drawable.weather_storm, R.drawable.weather_snow, R.drawable.weather_rain,
            R.drawable.weather_fog, R.drawable.weather_cloudy, R.drawable.weather_partly, R.drawable.weather_sunny,
            R.drawable.weather_unknow};

    private static final int[] ALT_ICONS = {R.drawable.weather_storm_alt, R.drawable.weather_snow_alt,
            R.drawable.weather_rain_alt, R.drawable.weather_fog_alt, R.drawable.weather_cloudy_alt,
            R.drawable.weather_partly_alt, R.drawable.weather_sunny_alt, R.drawable.weather_unknow};

    private static int[] table(int[] icons) {
        int[] ids = new int[KINDS.length];
        for (int i = 0; i < KINDS.length; i++) {
            ids[i] = icons[KINDS[i]];
        }
        return ids;
    }

    /** Bitmap drawables by condition code (49 entries). */
    public static int[] getIconResIds() {
        return table(ICONS);
    }

    /** The same in the alternate (light) set. */
    public static int[] getAltIconResIds() {
        return table(ALT_ICONS);
    }

    /** The icon of a code, from the plain or the alternate set; unknown codes give "n/a". */
    public static int iconFor(int code, boolean alt) {
        int[] ids = alt ? getAltIconResIds() : getIconResIds();
        return code >= 0 && code < ids.length ? ids[code] : R.drawable.weather_unknow;
    }

    /** Parses a weather response. The icon theme picks no data, only how it is drawn. */
    public static WeatherIcons parse(String json, int iconTheme) throws JSONException {
        WeatherIcons icons = new WeatherIcons();
        icons.json = json;
        icons.info = WeatherInfo.fromJson(json);
        icons.cityName = icons.info.cityName;
        icons.cityId = icons.info.cityId;
        return icons;
    }

    /**
     * Fetches and parses the weather of a location key (see WidgetWeatherActivity.getLocationKey)
     * on the calling thread; null when it can't be had.
     */
    public static WeatherIcons fetch(String locationKey, String unit) {
        try {
            return parse(WeatherFetchTask.get(WidgetWeatherActivity.buildWeatherUrl(locationKey, unit)), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
