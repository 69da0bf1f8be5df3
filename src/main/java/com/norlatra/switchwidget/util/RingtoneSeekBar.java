/*
 * Extends the volume bar with a broadcast receiver for ringer mode changes, which is created and
 * registered as soon as the bar is built.
 */
package com.norlatra.switchwidget.util;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.norlatra.launcher.LauncherBroadcastReceiver;

/** Ring volume (stream 2); observer type 8, and receiver kind 18 for ringer mode changes. */
public class RingtoneSeekBar extends VolumeSeekBar {
    public final LauncherBroadcastReceiver receiver;

    public RingtoneSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 2, 8);
        receiver = new LauncherBroadcastReceiver(this, 18);
        // Registered on the context the bar was built with, with this bar given to the receiver.
        context.registerReceiver(receiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }
}
