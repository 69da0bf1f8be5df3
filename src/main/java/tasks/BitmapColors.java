/*
 * Refreshes the 3D wallpaper store's config, at most one run per store at a time, through start,
 * which keeps the task in store.loadTask. The background step fetches the JSON, rewrites both url
 * fields of each wallpaper_3d entry through Request.resolve, and returns the re-serialised text,
 * or null on any failure. On the main thread the result is compared as one string with the cached
 * file's first line. Only a changed config is written, dismisses the loading dialog and reloads
 * the list.
 */
package tasks;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evmeria.store.wallpaper3dStoreMain;
import com.foldlauncher.launcher.R;
import com.lib.request.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads the 3D store's config (a "wallpaper_3d" array); when it differs from the cached one it
 * is cached (wallpaper3dStoreMain.writeConfig) and the store lists it again. The placeholder hosts
 * of its urls are resolved (Request.resolve) before caching.
 */
public class BitmapColors extends AsyncTask<Void, Void, String> {
    public static final String CONFIG_URL = "https://res.launcherassets.example/wallpaper-3d/preview/wallpaper_3d_cfg.json";

    private final wallpaper3dStoreMain store;

    public BitmapColors(wallpaper3dStoreMain store) {
        this.store = store;
    }

    /** Starts the config download for the store (its delayed step, kind 10). */
    public static void start(wallpaper3dStoreMain store) {
        // A task that is still pending or running makes this call a no-op; a finished or absent
        // task is replaced.
        if (store.loadTask != null && store.loadTask.getStatus() != Status.FINISHED) {
            return;
        }
        store.loadTask = new BitmapColors(store);
        store.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected String doInBackground(Void... voids) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(Request.resolve(CONFIG_URL)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // An error status or a missing body counts as failure, the same as a network or JSON
            // exception below.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject config = new JSONObject(response.body().string());
            JSONArray list = config.getJSONArray("wallpaper_3d");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                item.put("wallpaper_url", Request.resolve(item.optString("wallpaper_url")));
                item.put("wallpaper_preview", Request.resolve(item.optString("wallpaper_preview")));
            }
            return config.toString();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String config) {
        // A closing store gets no dialog change, toast or reload.
        if (store.isFinishing()) {
            return;
        }
        if (config == null) {
            // The failure toast shows only while a loading dialog is up, so a failure with no
            // dialog open stays silent.
            if (store.loadingDialog != null) {
                wallpaper3dStoreMain.dismissLoadingDialog(store);
                Toast.makeText(store, R.string.wallpaper3d_load_failed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // When the config equals the cached line, the list is not reloaded and the dialog is not
        // dismissed here.
        if (!config.equals(cached())) {
            wallpaper3dStoreMain.writeConfig(store, config);
            wallpaper3dStoreMain.dismissLoadingDialog(store);
            store.loadWallpapers();
        }
    }

    private String cached() {
        // Without external cache storage no cache can be read, so any downloaded config counts as
        // changed.
        File dir = store.getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(dir, "Wallpaper_3d_Cfg.txt")))) {
            // Only the first line is read. The string it is compared with has no line breaks,
            // because JSONObject.toString writes compact JSON.
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
