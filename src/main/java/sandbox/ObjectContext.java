/*
 * Keeps one object per MultiTypeHolder key for this context: getObject returns the stored one or,
 * on first request, creates a LauncherAppState bound to this context and stores it.
 */
package sandbox;

import android.content.Context;
import android.content.ContextWrapper;

import com.norlatra.launcher.CalendarWeekHelper;
import com.norlatra.launcher.LauncherAppState;

import java.util.HashMap;

import app.lru.MultiTypeHolder;

/**
 * A context with objects of its own: MultiTypeHolder.get answers from here instead of the shared
 * instance.
 */
public class ObjectContext extends ContextWrapper {
    public static int flags;
    public final HashMap<MultiTypeHolder, Object> objects = new HashMap<>();

    public ObjectContext(Context base) {
        super(base);
    }

    public Object getObject(MultiTypeHolder holder, CalendarWeekHelper provider) {
        // Locking the map makes concurrent first calls for one holder share a single instance.
        synchronized (objects) {
            Object object = objects.get(holder);
            if (object == null) {
                object = new LauncherAppState(this);
                objects.put(holder, object);
            }
            return object;
        }
    }
}
