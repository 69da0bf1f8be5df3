package widgetconfig;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ordered switch keys of a switch widget, kept per widget id in the preference file
 * "switch_widget". A widget with no saved order uses DEFAULT_KEYS.
 */
public class BitmapColors {
    public static final String DEFAULT_KEYS = "wifi,bluetooth,ringer,brightness,gps,rotation";

    public static ArrayList<String> loadKeys(int widgetId, Context context) {
        String value = context.getSharedPreferences("switch_widget", Context.MODE_PRIVATE)
                .getString("keys_" + widgetId, DEFAULT_KEYS);
        if (TextUtils.isEmpty(value)) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    public static void saveKeys(int widgetId, Context context, List<String> keys) {
        context.getSharedPreferences("switch_widget", Context.MODE_PRIVATE).edit()
                .putString("keys_" + widgetId, TextUtils.join(",", keys)).apply();
    }
}
