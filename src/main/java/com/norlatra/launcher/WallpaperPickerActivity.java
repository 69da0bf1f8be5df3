/*
 * The activity keeps at most one selected extension tile in selected. select() moves the selection
 * between tiles, loading a picture clears it, and setWallpaper() hands the work to the selected
 * extension while it is active, else crops the shown picture.
 */
package com.norlatra.launcher;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.foldlauncher.launcher.R;

import java.io.File;

import gallery.WallpaperStore;

/**
 * Picks a wallpaper from a row of tiles: a picture from the gallery, the system default
 * (BuiltInWallpaper) and the wallpapers kept on the device. A picture tile shows the picture under
 * the crop frame above; "Set" crops and sets it, the default tile restores the system wallpaper.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    private WallpaperPickerExtension selected;
    private ActivityResultLauncher<String> picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The result launcher is registered before super.onCreate, since activity-result
        // registration must happen before the activity starts. A null uri means the user backed
        // out without choosing.
        picker = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri != null) {
                loadImage(uri, null);
            }
        });
        // super.onCreate inflates contentLayout() (overridden below) and loads the intent's
        // picture through the overridden loadImage.
        super.onCreate(savedInstanceState);
        LinearLayout list = findViewById(R.id.master_wallpaper_list);
        addTile(list, R.drawable.editmode_wallpaper_sys_list, v -> picker.launch("image/*"));
        BuiltInWallpaper builtIn = new BuiltInWallpaper();
        // The tile is kept on the extension so select() can mark and unmark it.
        builtIn.view = addTile(list, R.drawable.editmode_wallpaper_sys_grid, v -> select(builtIn));
        for (String path : WallpaperStore.getLocalWallpapers()) {
            View tile = addTile(list, 0, new MultiActionClickListener(3, this, Uri.fromFile(new File(path))));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes at 1/8 width and height, e.g. 1080x1920 gives a 135x240
            // thumbnail.
            options.inSampleSize = 8;
            ((ImageView) tile).setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
        // Shows the end of the row (the newest wallpapers) once it is laid out.
        HorizontalScrollView scroll = findViewById(R.id.wallpaper_scroll_container);
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this, scroll));
    }

    @Override
    protected int contentLayout() {
        return R.layout.wallpaper_picker;
    }

    private View addTile(LinearLayout list, int image, View.OnClickListener click) {
        ImageView tile = (ImageView) LayoutInflater.from(this).inflate(R.layout.wallpaper_picker_item, list, false);
        // 0 means no resource; the file tiles get a decoded bitmap instead.
        if (image != 0) {
            tile.setImageResource(image);
        }
        tile.setOnClickListener(click);
        list.addView(tile);
        return tile;
    }

    /**
     * The previous extension exits and loses its mark before the new one enters, so only one tile
     * shows as selected.
     */
    private void select(WallpaperPickerExtension extension) {
        if (selected != null) {
            selected.onExit(this);
            selected.view.setSelected(false);
        }
        selected = extension;
        extension.view.setSelected(true);
        extension.onEnter(this);
    }

    @Override
    public void loadImage(Uri uri, Runnable onLoaded) {
        // Showing a picture ends any extension selection, so "Set" crops that picture.
        if (selected != null) {
            selected.onExit(this);
            selected.view.setSelected(false);
            selected = null;
        }
        super.loadImage(uri, onLoaded);
    }

    @Override
    protected void setWallpaper() {
        // The extension applies only while it is still selected and reports itself active;
        // otherwise the cropped picture is set.
        if (selected != null && selected.isActive()) {
            selected.applyWallpaper(this);
        } else {
            super.setWallpaper();
        }
    }
}
