/*
 * A single shared AppInfo records each launched component in a capped history stored in the
 * default shared preferences. recordLaunch reads the stored string, moves the component to the
 * front, trims the list and writes it back with apply, which saves asynchronously.
 */
package apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The apps launched most recently (the drawer's recent history), newest first, kept in the
 * preferences as flattened components joined by ";".
 */
public final class AppInfo {
    public static final String KEY = "pref_drawer_recent_history_apps";
    public static final int MAX_RECENT = 8;

    private static AppInfo sInstance;

    public final Context context;

    private AppInfo(Context context) {
        this.context = context;
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the singleton holds no activity; the given
            // context is used only when that is null.
            sInstance = new AppInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    public synchronized void recordLaunch(ComponentName componentName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The history setting is on unless it is stored as false; when it is off, nothing is
        // recorded.
        if (!prefs.getBoolean("pref_drawer_enable_app_recent_history", true)) {
            return;
        }
        String stored = prefs.getString(KEY, "");
        ArrayList<String> recent = new ArrayList<>();
        // An empty string is skipped because splitting it would add one empty entry.
        if (!TextUtils.isEmpty(stored)) {
            recent.addAll(Arrays.asList(stored.split(";")));
        }
        String flat = componentName.flattenToString();
        // Removing before inserting keeps each component once: launching B with [A,B,C] stored
        // gives [B,A,C].
        recent.remove(flat);
        recent.add(0, flat);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        prefs.edit().putString(KEY, TextUtils.join(";", recent)).apply();
    }
}
