/*
 * Loads the image at the intent's data Uri into the crop view and lets the user choose a wallpaper
 * type. Tapping apply starts the crop-and-set task on a worker thread, and that task reports
 * failure through the handler. Whatever the extras hold, a decodable image at the data Uri is
 * required; without one the activity shows a failure toast and finishes. Two static helpers keep
 * copies of images in the local wallpaper folder, one from a Uri and one from a bitmap.
 */
package com.welrovan.lib.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.device.DeviceFlags;
import app.search.ui.RadioCheckListener;
import app.ui.task.UiTask;
import gallery.WallpaperItem;
import gallery.WallpaperStore;

/**
 * Crops a picked image (the intent's data) or an online wallpaper (extra "wallpaper_item") to the
 * chosen wallpaper type (static, static scroll, scroll) and sets it (UiTask kind 21).
 */
public class WallpaperCropperActivity extends AppCompatActivity {
    public static final String EXTRA_WALLPAPER_ITEM = "wallpaper_item";
    /** Message the crop task sends when setting the wallpaper failed. */
    public static final int MSG_FAILED = 1001;

    public CropImageView cropImageView;
    public RadioGroup typeGroup;
    public WallpaperManager wallpaperManager;
    public Uri imageUri;
    public WallpaperItem wallpaperItem;
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_cropper);
        wallpaperManager = WallpaperManager.getInstance(this);
        // The handler is bound to the main looper, so a worker thread can send MSG_FAILED and the
        // toast still shows on the UI thread. Every message is consumed, whatever its what.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MSG_FAILED) {
                Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        cropImageView = findViewById(R.id.crop_image_view);
        typeGroup = findViewById(R.id.wallpaper_type_group);
        // The listener is set before the default check below, so that initial check reaches it
        // too.
        typeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 2));
        imageUri = getIntent().getData();
        wallpaperItem = (WallpaperItem) getIntent().getSerializableExtra(EXTRA_WALLPAPER_ITEM);
        Bitmap bitmap = null;
        try {
            if (imageUri != null) {
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (IOException | SecurityException ignored) {
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        typeGroup.check(R.id.scroll_type);
        findViewById(R.id.crop_apply).setOnClickListener(v -> {
            // Disabling the button keeps a second tap from starting another task.
            v.setEnabled(false);
            new Thread(new UiTask(new DeviceFlags(this), 21)).start();
        });
    }

    /** Keeps a copy of the picked image among the local wallpapers. */
    public static void saveImageUri(Context context, Uri uri) {
        // Other schemes, such as http, are skipped without copying.
        if (!"content".equals(uri.getScheme()) && !"file".equals(uri.getScheme())) {
            return;
        }
        // The name comes from the Uri's hash, so picking the same Uri again maps to the same file,
        // and the existence check below skips the copy.
        File file = new File(WallpaperStore.getDir(), "picked_" + Math.abs(uri.toString().hashCode()) + ".jpg");
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException ignored) {
            // A partial file is deleted on failure, so the existence check never later mistakes it
            // for a complete copy.
            file.delete();
        }
    }

    /** Keeps an online wallpaper's image among the local wallpapers. */
    public static void saveWallpaperBitmap(Bitmap bitmap, WallpaperItem item) throws IOException {
        // String.valueOf turns a null URL into "null", so a name is still produced. Unlike
        // saveImageUri, this overwrites an existing file and lets IOException reach the caller.
        File file = new File(WallpaperStore.getDir(), "online_" + Math.abs(String.valueOf(item.imageUrl).hashCode()) + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
