package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.device.ConnectivityCallback;

/**
 * Writes settings into a named preferences file; the launcher's settings go to the default
 * preferences file, where the readers look for them.
 *
 * Made with kind 2 it is the network monitor instead: connectivityManager, callback (the
 * registered network callback), state (network to its type name), networks (the available ones)
 * and target (the ConnectionListeners).
 */
public class PrefEditorHelper {
    private static PrefEditorHelper sInstance;

    public final int kind;
    public Context context;
    public Object connectivityManager;
    public Object callback;
    public Object state;
    public Object networks;
    public Object target;

    public PrefEditorHelper(int kind) {
        this.kind = kind;
        if (kind == 2) {
            state = new HashMap<Object, String>();
            networks = new HashSet<Object>();
            target = new ArrayList<Object>();
            callback = new ConnectivityCallback(this);
        }
    }

    public PrefEditorHelper(Context context) {
        this(0);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PrefEditorHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrefEditorHelper(context);
        }
        return sInstance;
    }

    /**
     * The name of the file the launcher's settings live in (the default preferences).
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).commit();
    }

    public void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).commit();
    }

    public void putFloat(String name, String key, float value) {
        prefs(name).edit().putFloat(key, value).commit();
    }

    /**
     * The value comes first here.
     */
    public void putInt(int value, String name, String key) {
        prefs(name).edit().putInt(key, value).commit();
    }

    public void remove(String name, String key) {
        prefs(name).edit().remove(key).commit();
    }

    /**
     * The default comes first here.
     */
    public int getInt(int defValue, String name, String key) {
        return prefs(name).getInt(key, defValue);
    }

    public boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }
}
