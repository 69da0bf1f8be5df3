package engine;

import app.image.Key;

import fetch.Fetcher;

import model.ModelLoad;

/**
 * Runs the current model load and reports its data (MultiTypeHolder is the load's FetchCallback).
 */
public final class SourceLoader {
    public ModelLoad currentLoad;
    public CacheKey originalKey;
    public Object dataToCache;
    public Helper helper;
    public Callback callback;

    public static final class Helper {
        public DiskCacheMode diskCacheMode;
    }

    public interface Callback {
        void reschedule();

        void onFetchReady(Key key, Object data, Fetcher fetcher, int source, CacheKey originalKey);

        void onFetchFailed(CacheKey key, Exception e, Fetcher fetcher, int source);
    }
}
