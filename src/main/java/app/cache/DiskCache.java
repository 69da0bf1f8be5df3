package app.cache;

import java.io.File;

import app.image.Key;

/**
 * A disk cache of files by key; PoolHelper is the one that keeps nothing.
 */
public interface DiskCache {
    File get(Key key);

    void put(Key key, com.android.billingclient.api.FlingToDeleteHelper writer);
}
