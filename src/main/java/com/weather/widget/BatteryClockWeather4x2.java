/*
 * Stacks a clock above a white battery line and keeps that line current while the widget is
 * attached. Attaching registers a battery receiver and replays the latest battery intent, and
 * detaching unregisters it.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatra.launcher.LauncherBroadcastReceiver;

/** A 4x2 clock-and-weather widget with the battery level under it. */
public class BatteryClockWeather4x2 extends LinearLayout {
    public final LiuDigtalClock clock;
    public final TextView batteryTv;
    private LauncherBroadcastReceiver batteryReceiver;

    public BatteryClockWeather4x2(Context context) {
        this(context, null);
    }

    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        clock = new LiuDigtalClock(context);
        batteryTv = new TextView(context);
        batteryTv.setTextColor(Color.WHITE);
        addView(clock);
        addView(batteryTv);
    }

    public void updateBattery(int level, boolean charging) {
        // Level 57 while charging shows 57%, a space and a bolt sign; when not charging it shows
        // just 57%.
        batteryTv.setText(level + "%" + (charging ? " \u26A1" : ""));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new receiver is made on each attach, matched by the unregister in
        // onDetachedFromWindow.
        batteryReceiver = new LauncherBroadcastReceiver(this, 1);
        Intent sticky = getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        // The battery broadcast is sticky, so registering returns the latest one, and feeding it
        // to onReceive shows the level at once instead of at the next change.
        if (sticky != null) {
            batteryReceiver.onReceive(getContext(), sticky);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null after an unregister, so a second detach doesn't unregister twice.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }
}
