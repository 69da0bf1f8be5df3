/*
 * Reads the last battery broadcast and shows the charge in percent as text and as a bar, plus a
 * charging or discharging label. Values are read in the constructor and on each refresh call;
 * nothing listens for changes in between.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

/**
 * Battery card: the charge level as text and bar, and whether it is charging.
 */
public class BatteryManagerView extends BaseContainer {
    public final TextView levelView;
    public final TextView statusView;
    public final ProgressBar levelBar;

    public BatteryManagerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_battery_view, this, true);
        levelView = (TextView) findViewById(R.id.sidebar_battery_level);
        statusView = (TextView) findViewById(R.id.sidebar_battery_status);
        levelBar = (ProgressBar) findViewById(R.id.sidebar_battery_bar);
        refresh();
    }

    @Override
    public void refresh() {
        // The battery broadcast is sticky: registering no receiver just reads its last value.
        Intent battery = getContext().getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Null when no battery broadcast is available; the views then keep what they last showed.
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level or a non-positive scale shows 0%. Example: level 45 of scale 50 gives
        // 90.
        int percent = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also gets the charging text.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        levelView.setText(getResources().getString(R.string.sidebar_battery_level, percent));
        statusView.setText(charging ? R.string.sidebar_battery_charging : R.string.sidebar_battery_discharging);
        levelBar.setProgress(percent);
    }
}
