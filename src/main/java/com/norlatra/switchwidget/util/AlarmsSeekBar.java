/*
 * Pins a VolumeSeekBar to one stream and one observer type, both passed up from its only
 * constructor.
 */
package com.norlatra.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;

/** Alarm volume (stream 4); observer type 6. */
public class AlarmsSeekBar extends VolumeSeekBar {
    public AlarmsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 4, 6);
    }
}
