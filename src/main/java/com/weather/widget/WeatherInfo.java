package com.weather.widget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The weather of one place as the weather server sends it (see stubs/server), or one place of a
 * location search (then only the city fields are set).
 */
public class WeatherInfo {
    public String cityId;
    public String cityName;
    public String locationName;
    public String regionName;
    public String unit;
    /** Current temperature with its unit, e.g. "54°F". */
    public String temperature;
    public String maxTemp;
    public String minTemp;
    public String description;
    /** The hourly forecast in its text form: "[HourData{code='..', ...}, HourData{...}]". */
    public String hourlyData;
    public ArrayList hourlyList = new ArrayList<>();
    private final ArrayList<DayForecastItem> dailyList = new ArrayList<>();

    public ArrayList<DayForecastItem> getDailyList() {
        return dailyList;
    }

    /** A place of a location search result: {"cityId", "locationName", "regionName"}. */
    public static WeatherInfo fromLocationJson(JSONObject o) {
        WeatherInfo info = new WeatherInfo();
        info.cityId = o.optString("cityId");
        info.locationName = o.optString("locationName");
        info.cityName = info.locationName;
        info.regionName = o.optString("regionName");
        return info;
    }

    /** Parses a weather response; throws on text that is not one. */
    public static WeatherInfo fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        WeatherInfo info = fromLocationJson(o);
        info.cityName = o.optString("cityName", info.locationName);
        info.unit = o.optString("unit", "F");
        info.temperature = o.getString("temperature");
        info.maxTemp = o.optString("maxTemp");
        info.minTemp = o.optString("minTemp");
        info.description = o.optString("description");
        JSONArray hourly = o.optJSONArray("hourly");
        ArrayList<HourlyForecastItem> hours = new ArrayList<>();
        for (int i = 0; hourly != null && i < hourly.length(); i++) {
            JSONObject h = hourly.getJSONObject(i);
            HourlyForecastItem item = new HourlyForecastItem();
            item.code = h.optString("code");
            item.icon = h.optString("icon");
            item.temp = h.optString("temp");
            item.dateTimes = h.optString("dateTimes");
            hours.add(item);
        }
        info.hourlyList = hours;
        info.hourlyData = hours.toString();
        JSONArray daily = o.optJSONArray("daily");
        for (int i = 0; daily != null && i < daily.length(); i++) {
            JSONObject d = daily.getJSONObject(i);
            DayForecastItem item = new DayForecastItem();
            item.weatherCode = d.optString("weatherCode");
            item.date = d.optString("date");
            item.maxTemp = d.optString("maxTemp");
            item.minTemp = d.optString("minTemp");
            info.dailyList.add(item);
        }
        return info;
    }

    /** The condition code of the current hour, or -1. */
    public int currentCode() {
        if (hourlyList != null && !hourlyList.isEmpty()) {
            try {
                return Integer.parseInt(((HourlyForecastItem) hourlyList.get(0)).code);
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }
}
