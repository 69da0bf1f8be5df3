/*
 * Shows the local wallpaper images in a grid; tapping one opens it in the cropper. The constructor
 * fills wallpapers from the wallpaper store and then calls refresh. refresh registers its receiver
 * once, then on a worker thread runs the scan task and broadcasts ACTION_LOCAL_WALLPAPERS to this
 * package. addThemes turns found theme packages into items, each with a wallpaper file path in the
 * store folder.
 */
package com.welrovan.lib.theme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;


import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.task.UiTask;
import gallery.WallpaperStore;
import theme.ThemeItem;

/**
 * The wallpapers on this device: the ones kept by the cropper and those of the installed theme
 * packages (copied out by UiTask kind 22). Tapping one opens it in the cropper.
 */
public class WallpaperLocalView extends FrameLayout {
    /** Sent when the local wallpapers were scanned again; the receiver (kind 7) reloads the list. */
    public static final String ACTION_LOCAL_WALLPAPERS = "action_local_wallpapers_changed";

    public Context context;
    public ArrayList themes;
    /**
     * Entries are file paths; getView casts each one to String.
     */
    public ArrayList wallpapers = new ArrayList();
    public BaseAdapter adapter;
    public BroadcastReceiver receiver;

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_local_view, this, true);
        GridView grid = findViewById(R.id.wallpaper_local_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public Object getItem(int position) {
                return wallpapers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row is reused when one is given; otherwise an ImageView row is inflated.
                ImageView image = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_local_item, parent, false));
                String path = (String) wallpapers.get(position);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at 1/8 of each side, so 1/64 of the pixels: a 1080x1920 file becomes
                // 135x240, which keeps grid thumbnails small. A file that fails to decode gives
                // null and leaves the cell empty.
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
                image.setOnClickListener(v -> {
                    Intent intent = new Intent(context, WallpaperCropperActivity.class).setData(Uri.fromFile(new File(path)));
                    // From an activity, the cropper starts for a result with request code 1, the
                    // code WallpaperTabActivity checks. Any other context needs
                    // FLAG_ACTIVITY_NEW_TASK to start it.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                return image;
            }
        };
        grid.setAdapter(adapter);
        // This is assigned after setAdapter, but the adapter reads the field on every call, so it
        // sees the new list.
        wallpapers = WallpaperStore.getLocalWallpapers();
        refresh();
    }

    /** Adds the theme packages found; their wallpaper goes to a file of the local wallpapers. */
    public void addThemes(PackageManager pm, List<ResolveInfo> infos) {
        for (ResolveInfo info : infos) {
            ThemeItem item = new ThemeItem();
            item.packageName = info.activityInfo.packageName;
            item.title = String.valueOf(info.loadLabel(pm));
            item.name = item.title;
            // There is one file per package, named from the package name, so a package found again
            // maps to the same path.
            item.wallpaperPath = new File(WallpaperStore.getDir(), "theme_" + item.packageName + ".jpg").getPath();
            // The position is the item's index in themes at the time it is added.
            item.position = themes.size();
            themes.add(item);
        }
    }

    /** Scans the theme wallpapers again on a worker thread, then lists the local wallpapers. */
    public void refresh() {
        // The receiver is registered only once; after a detach clears it, the next refresh
        // registers it again.
        if (receiver == null) {
            receiver = new LauncherBroadcastReceiver(this, 7);
            context.registerReceiver(receiver, new IntentFilter(ACTION_LOCAL_WALLPAPERS),
                    Context.RECEIVER_NOT_EXPORTED);
        }
        new Thread(() -> {
            // The task runs on this worker thread and finishes before the broadcast, so the list
            // reloads only after the scan.
            new UiTask(this, 22).run();
            // setPackage limits delivery to this app, matching the not-exported registration.
            context.sendBroadcast(new Intent(ACTION_LOCAL_WALLPAPERS).setPackage(context.getPackageName()));
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset keep an unmatched or repeated detach from unregistering twice,
        // and they let refresh register again.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
