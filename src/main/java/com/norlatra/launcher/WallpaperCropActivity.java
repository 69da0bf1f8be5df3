package com.norlatra.launcher;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.view.CropImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a picture (the intent's data) under a crop frame of the screen's shape and sets the part
 * under the frame as the wallpaper.
 */
public class WallpaperCropActivity extends AppCompatActivity {
    public CropImageView cropView;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentLayout());
        cropView = findViewById(R.id.wallpaper_crop_view);
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        cropView.setCropSize(Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels));
        findViewById(R.id.wallpaper_crop_set).setOnClickListener(v -> setWallpaper());
        if (getIntent().getData() != null) {
            loadImage(getIntent().getData(), null);
        }
    }

    protected int contentLayout() {
        return R.layout.wallpaper_crop;
    }

    /** Shows the picture at uri under the crop frame, then runs onLoaded (if any). */
    public void loadImage(Uri uri, Runnable onLoaded) {
        imageUri = uri;
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            // shown as a failure below
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        cropView.setImageBitmap(bitmap);
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    /** Sets the cropped picture as the wallpaper and closes. */
    protected void setWallpaper() {
        Bitmap cropped = cropView.getCroppedBitmap();
        if (cropped == null) {
            return;
        }
        try {
            WallpaperManager.getInstance(this).setBitmap(cropped);
            setResult(RESULT_OK);
            finish();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
