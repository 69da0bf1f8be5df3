/*
 * Pins a VolumeSeekBar to one stream and one observer type, both passed up from its only
 * constructor.
 */
package com.norlatra.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;

/** Media volume (stream 3); observer type 7. */
public class MediaSeekBar extends VolumeSeekBar {
    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 3, 7);
    }
}
