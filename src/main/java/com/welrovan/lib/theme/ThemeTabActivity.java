package com.welrovan.lib.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

/**
 * The themes page on its own: online and installed themes. themeChanged is set when a theme was
 * applied meanwhile (receiver kind 6); leaving then returns to the desktop.
 */
public class ThemeTabActivity extends AppCompatActivity {
    public boolean themeChanged;
    private LauncherBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);
        receiver = new LauncherBroadcastReceiver(this, 6);
        registerReceiver(receiver, new IntentFilter("action_installed_theme"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onBackPressed() {
        if (themeChanged) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setPackage(getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
