package com.norlatra.customwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of each free-style widget, kept per widget id in the preference file
 * "free_style_widget": shape code, apps, app count, size in percent, grid columns and rows and
 * whether app titles show. The app list has a second, temporary copy used while the setting screen
 * edits it (temp = true).
 */
public class FreeStyleSettingData {
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    public static final String EXTRA_IS_CREATE_SETTING = "extra_is_create_setting";
    private static final String PREFS_NAME = "free_style_widget";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasFreeStyleSwitchPattern(Context context, int widgetId) {
        return prefs(context).contains("pattern_" + widgetId);
    }

    public static int getFreeStyleSwitchPattern(Context context, int widgetId) {
        return prefs(context).getInt("pattern_" + widgetId, 101);
    }

    public static void setFreeStyleSwitchPattern(Context context, int widgetId, int code) {
        prefs(context).edit().putInt("pattern_" + widgetId, code).apply();
    }

    /** The saved apps, or with temp the copy being edited (the saved apps when there is none). */
    public static ArrayList<FreeStyleAppInfo> getFreeStyleAppinfoList(Context context, int widgetId, boolean temp) {
        String value = null;
        if (temp) {
            value = prefs(context).getString("apps_temp_" + widgetId, null);
        }
        if (value == null) {
            value = prefs(context).getString("apps_" + widgetId, "");
        }
        return decode(value);
    }

    public static void setFreeStyleAppinfoList(Context context, int widgetId, List<FreeStyleAppInfo> list, boolean temp) {
        prefs(context).edit().putString((temp ? "apps_temp_" : "apps_") + widgetId, encode(list)).apply();
    }

    /** "position|component;..." with flattened component names. */
    public static String encode(List<FreeStyleAppInfo> list) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (FreeStyleAppInfo info : list) {
                builder.append(info.getPosition()).append('|').append(info.getComponentName().flattenToString()).append(';');
            }
        }
        return builder.toString();
    }

    public static ArrayList<FreeStyleAppInfo> decode(String value) {
        ArrayList<FreeStyleAppInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(value)) {
            return list;
        }
        for (String entry : value.split(";")) {
            int bar = entry.indexOf('|');
            ComponentName componentName = bar > 0 ? ComponentName.unflattenFromString(entry.substring(bar + 1)) : null;
            if (componentName != null) {
                list.add(new FreeStyleAppInfo(Integer.parseInt(entry.substring(0, bar)), componentName));
            }
        }
        return list;
    }

    /** -1 when no count was saved, which the setting screen treats as out of range. */
    public static int getFreeStyleAppsCount(Context context, int widgetId) {
        return prefs(context).getInt("count_" + widgetId, -1);
    }

    public static void setFreeStyleAppsCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt("count_" + widgetId, count).apply();
    }

    /** Size in percent, 30 to 100. */
    public static int getFreeStyleLayoutSize(Context context, int widgetId) {
        return prefs(context).getInt("size_" + widgetId, 80);
    }

    public static void setFreeStyleLayoutSize(Context context, int widgetId, int size) {
        prefs(context).edit().putInt("size_" + widgetId, size).apply();
    }

    /** Grid columns of the widget, 2 to 4. */
    public static int getFreeStyleGridColumnSize(Context context, int widgetId) {
        return prefs(context).getInt("column_" + widgetId, 4);
    }

    public static void setFreeStyleGridColumnSize(Context context, int widgetId, int size) {
        prefs(context).edit().putInt("column_" + widgetId, size).apply();
    }

    /** Grid rows of the widget, 2 to 4. */
    public static int getFreeStyleGridRowSize(Context context, int widgetId) {
        return prefs(context).getInt("row_" + widgetId, 4);
    }

    public static void setFreeStyleGridRowSize(Context context, int widgetId, int size) {
        prefs(context).edit().putInt("row_" + widgetId, size).apply();
    }

    public static boolean getFreeStyleEnableAppTitle(Context context, int widgetId) {
        return prefs(context).getBoolean("title_" + widgetId, false);
    }

    public static void setFreeStyleEnableAppTitle(Context context, int widgetId, boolean enable) {
        prefs(context).edit().putBoolean("title_" + widgetId, enable).apply();
    }
}
