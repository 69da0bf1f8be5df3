package com.lib.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.request.interceptor.DecryptInterceptor;
import com.lib.request.interceptor.NetInterceptor;
import com.lib.request.interceptor.NoNetInterceptor;
import com.lib.request.services.NodeService;
import com.lib.request.util.DownloadParser;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Remote catalogs (a list of {@link NodeBean}s), resource downloads and preview images.
 *
 * <p>The hosts the code names are placeholders that never resolve. The system property
 * {@value #SERVER_PROPERTY} (for example {@code http://127.0.0.1:8765}) sends every request for a
 * host under ".example" to that server instead, keeping the path and query.
 */
public class Request {
    public static final String SERVER_PROPERTY = "launcher.server";

    /** Views waiting for a preview, by preview url. */
    public static final HashMap<String, ArrayList<WeakReference<View>>> pendingViews = new HashMap<>();

    private static final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "request");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public interface Callback<T> {
        /** The first list: from the cache if there is one, else from the server. */
        void onResult(ArrayList<NodeBean<T>> list);

        /** A newer list from the server after a cached one was given. */
        void onUpgrade(ArrayList<NodeBean<T>> list);

        void onFail(Throwable t);
    }

    public interface DownloadCallback {
        void onError();

        void onProgress(long downloaded, long total);

        void onSuc();
    }

    /** Asked before a loaded preview is shown; false drops it. */
    public interface Alive {
        boolean isAlive();
    }

    /** The url with a placeholder host replaced by the server the setting names, if any. */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !host.endsWith(".example")) {
            return url;
        }
        String rest = url.substring(url.indexOf(host) + host.length());
        if (uri.getPort() != -1) {
            rest = rest.substring(rest.indexOf(':') + 1 + String.valueOf(uri.getPort()).length());
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + rest;
    }

    static synchronized OkHttpClient client(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application (a new cache folder) gets a new client.
        if (client == null || !new File(app.getCacheDir(), "request").equals(client.cache().directory())) {
            NetInterceptor net = new NetInterceptor();
            net.context = app;
            NoNetInterceptor noNet = new NoNetInterceptor();
            noNet.context = app;
            client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(app.getCacheDir(), "request"), 20L * 1024 * 1024))
                    .addInterceptor(noNet)
                    .addInterceptor(new DecryptInterceptor())
                    .addNetworkInterceptor(net)
                    .build();
        }
        return client;
    }

    static NodeService service(Context context, String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder().baseUrl(baseUrl).client(client(context)).build().create(NodeService.class);
    }

    /**
     * Loads the catalog of the given type from url, on a worker thread. A cached copy is given
     * first through onResult; the server's copy then comes through onUpgrade if it differs (or
     * through onResult if nothing was cached). With neither, onFail.
     */
    public static <T> void load(Context context, String url, String type, String version,
                                Callback<T> callback, Type beanType) {
        final Type listType = TypeToken.getParameterized(ArrayList.class,
                TypeToken.getParameterized(NodeBean.class, beanType).getType()).getType();
        executor.execute(() -> {
            NodeService service = service(context, resolve(url));
            String cached = null;
            try {
                okhttp3.Request request = service.checkUpdate(type, version).request().newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE).build();
                try (okhttp3.Response response = client(context).newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        cached = response.body().string();
                        callback.onResult(new Gson().fromJson(cached, listType));
                    }
                }
            } catch (Exception e) {
                cached = null;
            }
            try {
                Response<ResponseBody> response = service.checkUpdate(type, version).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code() + " for " + url);
                }
                String text = response.body().string();
                if (cached == null) {
                    callback.onResult(new Gson().fromJson(text, listType));
                } else if (!cached.equals(text)) {
                    callback.onUpgrade(new Gson().fromJson(text, listType));
                }
            } catch (Exception e) {
                if (cached == null) {
                    callback.onFail(e);
                }
            }
        });
    }

    /**
     * Downloads url into file on a worker thread; a zip is unpacked into the folder file.
     * Progress, success and error are reported on that thread.
     */
    public static void download(Context context, String url, File file, DownloadCallback callback) {
        executor.execute(() -> {
            try {
                String target = resolve(url);
                Response<ResponseBody> response = service(context, target).downloadByUrl(target).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onError();
                    return;
                }
                ArrayList<DownloadCallback> callbacks = new ArrayList<>();
                callbacks.add(callback);
                DownloadParser.saveResponseToFile(file, response.body(), callbacks);
            } catch (Throwable e) {
                callback.onError();
            }
        });
    }

    /**
     * Shows the preview image name (stored under "preview") in view, downloading it from url the
     * first time. A view rebound to another url before the download ends is left alone.
     */
    public static void loadPreview(Context context, ImageView view, String name, String url, Alive alive) {
        if (name == null || name.isEmpty()) {
            name = Uri.parse(url).getLastPathSegment();
        }
        File file = new File(PrefUtils.getStorageDir(context, "preview"), name);
        view.setTag(R.id.preview_tag_id, url);
        view.setTag(R.id.preview_tag_file_path, file.getPath());
        if (file.exists()) {
            applyPreview(context, view, file, 0, null);
            return;
        }
        synchronized (pendingViews) {
            ArrayList<WeakReference<View>> list = pendingViews.get(url);
            if (list != null) {
                list.add(new WeakReference<>(view));
                return;
            }
            list = new ArrayList<>();
            list.add(new WeakReference<>(view));
            pendingViews.put(url, list);
        }
        executor.execute(() -> {
            boolean ok;
            try {
                PrefUtils.downloadZip(url, file.getPath());
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean loaded = ok;
            mainHandler.post(() -> {
                ArrayList<WeakReference<View>> list;
                synchronized (pendingViews) {
                    list = pendingViews.remove(url);
                }
                if (!loaded || list == null || (alive != null && !alive.isAlive())) {
                    return;
                }
                for (WeakReference<View> ref : list) {
                    View v = ref.get();
                    if (v != null && url.equals(v.getTag(R.id.preview_tag_id))) {
                        applyPreview(context, v, file, 0, null);
                    }
                }
            });
        });
    }

    /** Puts the image in file on view (its image, or its background for other views). */
    public static void applyPreview(Context context, View view, File file, int index, Drawable target) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        Runnable apply = () -> {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            mainHandler.post(apply);
        }
    }
}
