/*
 * Interns UserHandle wrappers in a static map, so each handle maps to one shared CacheKey until
 * reset clears the map. Equality and hashing still go by the handle, so keys created before and
 * after a reset compare equal.
 */
package compat;

import android.os.Process;
import android.os.UserHandle;

import java.util.HashMap;

/**
 * A user (profile) an item or icon belongs to; one instance per UserHandle.
 */
public final class CacheKey {
    /**
     * Reads and writes happen only inside synchronized blocks on this map.
     */
    private static final HashMap<UserHandle, CacheKey> sUsers = new HashMap<>();

    public final UserHandle handle;

    private CacheKey(UserHandle handle) {
        this.handle = handle;
    }

    public static CacheKey myUser() {
        return fromUser(Process.myUserHandle());
    }

    public static CacheKey fromUser(UserHandle user) {
        // A null user gives null rather than a key.
        if (user == null) {
            return null;
        }
        // The lookup and the insert run under one lock, so two threads can't create two keys for
        // the same handle.
        synchronized (sUsers) {
            CacheKey key = sUsers.get(user);
            if (key == null) {
                key = new CacheKey(user);
                sUsers.put(user, key);
            }
            return key;
        }
    }

    /**
     * Forgets the known users, e.g. when profiles were added or removed.
     */
    public static void reset() {
        synchronized (sUsers) {
            sUsers.clear();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CacheKey && handle.equals(((CacheKey) obj).handle);
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }

    @Override
    public String toString() {
        return handle.toString();
    }
}
