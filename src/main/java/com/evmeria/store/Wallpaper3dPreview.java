package com.evmeria.store;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evmeria.LiveWallpaperService;
import com.evmeria.store.view.PreviewGLSurfaceView;
import com.foldlauncher.launcher.R;
import com.lib.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.ClickDispatcher;
import calendar.util.AppUtil;
import model.WallpaperState;

/**
 * Previews one parallax wallpaper: its layers are downloaded (a zip) into the cache, listed under
 * "picPreURL" and shown tilting with the device; "Set" (ClickDispatcher kind 17) makes it the live
 * wallpaper. With extra "preview_only" the current layers are shown and "Set" only keeps them.
 */
public class Wallpaper3dPreview extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER = "wallpaper_item";
    public static final String EXTRA_PREVIEW_ONLY = "preview_only";

    public boolean previewOnly;
    public WallpaperState wallpaperItem;
    public ArrayList<String> picUrls;
    public SharedPreferences prefs;
    public Context appContext;
    public String serviceName;
    /** Set once "Set" stored the layers; leaving then keeps them. */
    public boolean wallpaperApplied;
    private PreviewGLSurfaceView glView;

    /** Whether the live wallpaper now running is this app's service of that class name. */
    public static boolean isLiveWallpaperSet(Context context, String serviceName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && TextUtils.equals(info.getPackageName(), context.getPackageName())
                && TextUtils.equals(info.getServiceName(), serviceName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper3d_preview);
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        serviceName = LiveWallpaperService.class.getName();
        previewOnly = getIntent().getBooleanExtra(EXTRA_PREVIEW_ONLY, false);
        wallpaperItem = (WallpaperState) getIntent().getSerializableExtra(EXTRA_WALLPAPER);
        findViewById(R.id.wallpaper3d_set).setOnClickListener(new ClickDispatcher(this, 17));
        picUrls = new ArrayList<>();
        if (wallpaperItem == null) {
            AppUtil.loadStringList(picUrls, prefs, "picURL");
            showLayers();
            return;
        }
        File dir = new File(getCacheDir(), "wallpaper3d/" + wallpaperItem.id);
        if (layers(dir) != null) {
            showLayers(dir);
            return;
        }
        findViewById(R.id.wallpaper3d_progress).setVisibility(View.VISIBLE);
        Request.download(this, wallpaperItem.url, dir, new Request.DownloadCallback() {
            @Override
            public void onError() {
                runOnUiThread(() -> {
                    findViewById(R.id.wallpaper3d_progress).setVisibility(View.GONE);
                    Toast.makeText(Wallpaper3dPreview.this, R.string.wallpaper3d_load_failed, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onProgress(long downloaded, long total) {
            }

            @Override
            public void onSuc() {
                runOnUiThread(() -> showLayers(dir));
            }
        });
    }

    /** The layer images of a downloaded wallpaper, back to front by name; null if none. */
    private static File[] layers(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
        if (files == null || files.length == 0) {
            return null;
        }
        Arrays.sort(files);
        return files;
    }

    private void showLayers(File dir) {
        File[] files = layers(dir);
        if (files == null) {
            return;
        }
        picUrls.clear();
        for (File file : files) {
            picUrls.add(file.getPath());
        }
        showLayers();
    }

    private void showLayers() {
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.wallpaper3d_progress).setVisibility(View.GONE);
        // The renderer reads its layers from "picPreURL" when its surface is made.
        AppUtil.saveStringList(new ArrayList<>(picUrls), prefs, "picPreURL");
        if (glView == null) {
            glView = new PreviewGLSurfaceView(this, null);
            ((FrameLayout) findViewById(R.id.wallpaper3d_container)).addView(glView, 0,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            glView.renderer.needsReload = true;
            glView.requestRender();
        }
    }

    /** The wallpaper was set: back to the store. */
    public void onWallpaperSet() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (glView != null) {
            glView.release();
        }
    }
}
