/*
 * Static helpers that share no state: logging under one tag, a file check that accepts null,
 * reading and writing the system brightness through Settings.System, reading the notification
 * interruption filter, and splitting workspace items into shown and hidden lists.
 */
package logging;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.gardera.launcher.model.data.ItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import numbers.IntSet;

/**
 * Shared helpers: error logging, file checks, the screen brightness and the do-not-disturb state.
 */
public final class ErrorLogger {
    private static final String TAG = "Launcher";

    private ErrorLogger() {
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static boolean fileExists(String path) {
        // A null path gives false instead of reaching the File constructor, which throws on null.
        return path != null && new File(path).exists();
    }

    /**
     * Sets the system brightness (0-255), or with auto the automatic mode.
     */
    public static void setSystemBrightness(ContentResolver resolver, int brightness, boolean auto) {
        // Auto mode only switches the mode; the stored brightness value is left as it was.
        if (auto) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Out-of-range values are clamped, so 300 becomes 255 and -5 becomes 0.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math.max(0, Math.min(255, brightness)));
        }
    }

    /**
     * The system brightness (0-255), or -1 in automatic mode.
     */
    public static int load(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                return -1;
            }
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting also gives -1, so callers cannot tell it apart from automatic
            // mode.
            return -1;
        }
    }

    /**
     * The do-not-disturb ("moon") state: NotificationManager's current interruption filter.
     */
    public static int getMoonState(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the state reads as INTERRUPTION_FILTER_UNKNOWN.
        return manager == null ? NotificationManager.INTERRUPTION_FILTER_UNKNOWN : manager.getCurrentInterruptionFilter();
    }

    /**
     * Splits workspace items into those shown now (on the given pages, in the dock, or in a
     * folder shown now) and the others.
     */
    public static void splitByScreens(IntSet screenIds, ArrayList<?> allItems, ArrayList current, ArrayList other) {
        // Null entries are dropped; every other entry must be an ItemInfo, or the cast throws.
        ArrayList<ItemInfo> items = new ArrayList<>();
        for (Object item : allItems) {
            if (item != null) {
                items.add((ItemInfo) item);
            }
        }
        // Sorting in ascending container order handles the -101 and -100 items first. A folder
        // placed there is therefore decided, and its id added to shown, before any item whose
        // container is a larger number such as that folder's id.
        Collections.sort(items, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return Long.compare(a.container, b.container);
            }
        });
        IntSet shown = new IntSet();
        for (ItemInfo item : items) {
            boolean now;
            if (item.container == -100L) {
                now = screenIds.contains((int) item.screenId);
            } else if (item.container == -101L) {
                now = true;
            } else {
                // Example: with screenIds {2}, a folder with id 7 on page 2 goes to current and
                // adds 7 to shown, so an item whose container is 7 also goes to current. Had the
                // folder been on page 3, both would go to other.
                now = shown.contains((int) item.container);
            }
            if (now) {
                current.add(item);
                shown.add((int) item.id);
            } else {
                other.add(item);
            }
        }
    }
}
