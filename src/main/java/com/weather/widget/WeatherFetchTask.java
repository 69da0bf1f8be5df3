/*
 * Runs one GET at a time on a shared daemon thread and hands the text or the error to the listener
 * on the main thread. A per-listener time stamp, set before the request and cleared on failure,
 * throttles repeat calls, and a throttled call gets no callback at all. The listener is held
 * weakly, and a result for a listener that has been collected is dropped.
 */
package com.weather.widget;

import android.os.Handler;
import android.os.Looper;

import com.lib.request.Request;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Fetches a url's text on a worker thread and gives it to the listener on the main thread. One
 * listener gets at most one fetch in {@link #MIN_INTERVAL_MS}: widgets refresh after every
 * answer, and this keeps that from turning into a loop of requests.
 */
public class WeatherFetchTask {
    public static final long MIN_INTERVAL_MS = 15 * 60 * 1000L;

    /**
     * Weak keys let a stamp go away with its listener; the map itself is not thread-safe, so every
     * use locks it.
     */
    private static final WeakHashMap<AsyncRequestListener, Long> lastFetch = new WeakHashMap<>();
    /**
     * One thread runs the fetches in order, and as a daemon it doesn't keep the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "weather-fetch");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public WeakReference<AsyncRequestListener> listenerRef;
    public int requestCode;

    public WeatherFetchTask() {
    }

    public void execute(String url) {
        long now = System.currentTimeMillis();
        // Without a listener there is nothing to throttle by, so the fetch always runs.
        AsyncRequestListener owner = listenerRef != null ? listenerRef.get() : null;
        if (owner != null) {
            synchronized (lastFetch) {
                Long last = lastFetch.get(owner);
                // A stamp 10 minutes old blocks the call, since 10 minutes is under 15; at 15
                // minutes the call goes through.
                if (last != null && now - last < MIN_INTERVAL_MS) {
                    return;
                }
                // Stamped before the request starts, so calls made during the fetch are throttled
                // too.
                lastFetch.put(owner, now);
            }
        }
        executor.execute(() -> {
            String text = null;
            Exception error = null;
            try {
                text = get(url);
            } catch (Exception e) {
                error = e;
                if (owner != null) {
                    synchronized (lastFetch) {
                        // Clearing the stamp lets the next call retry at once instead of waiting
                        // out the interval.
                        lastFetch.remove(owner);
                    }
                }
            }
            String result = text;
            Exception failure = error;
            mainHandler.post(() -> {
                // Read again on the main thread: if the listener was collected in the meantime,
                // the result is dropped.
                AsyncRequestListener listener = listenerRef != null ? listenerRef.get() : null;
                if (listener == null) {
                    return;
                }
                if (failure != null) {
                    listener.asyncRequestError(failure);
                } else {
                    listener.asyncRequestSuccess(result, requestCode);
                }
            });
        });
    }

    /** GETs url (after {@link Request#resolve}) and returns its text; throws unless HTTP 200s. */
    public static String get(String url) throws IOException {
        // The client is built once, under the class lock, and shared by every fetch.
        synchronized (WeatherFetchTask.class) {
            if (client == null) {
                client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(Request.resolve(url)).build();
        try (Response response = client.newCall(request).execute()) {
            // Any status outside 200..299, or a missing body, throws; try-with-resources closes
            // the response either way.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
