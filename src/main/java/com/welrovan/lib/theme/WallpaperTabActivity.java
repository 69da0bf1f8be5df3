/*
 * Hosts the local wallpaper grid and a picker for gallery images, and tracks whether a wallpaper
 * was set. A cropper result of RESULT_OK marks the change and refreshes the grid; the receiver is
 * registered for the system wallpaper-changed broadcast.
 */
package com.welrovan.lib.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

import app.ui.LauncherCallback;

/**
 * The wallpapers page: local wallpapers and "pick a picture", which goes through the cropper.
 * wallpaperChanged is set once a wallpaper was set (receiver kind 8).
 */
public class WallpaperTabActivity extends AppCompatActivity {
    public boolean wallpaperChanged;
    public WallpaperLocalView wallpaperView;
    private LauncherBroadcastReceiver receiver;
    private ActivityResultLauncher<String> picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_tab_activity);
        wallpaperView = findViewById(R.id.wallpaper_local_view);
        // The picked picture goes to the cropper (LauncherCallback's default branch).
        picker = registerForActivityResult(new ActivityResultContracts.GetContent(), new LauncherCallback(this, 1));
        // Launches the picker registered above, limited to images. Registering it in onCreate
        // meets the rule that registration happens before the activity starts.
        findViewById(R.id.wallpaper_pick).setOnClickListener(v -> picker.launch("image/*"));
        // This registration is paired with the unregister in onDestroy.
        receiver = new LauncherBroadcastReceiver(this, 8);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED),
                Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one WallpaperLocalView uses for the cropper; a cancelled cropper
        // changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            wallpaperChanged = true;
            wallpaperView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }
}
