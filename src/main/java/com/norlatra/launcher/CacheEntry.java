package com.norlatra.launcher;

import android.graphics.Bitmap;

/**
 * The cached icon and label of one activity.
 */
public class CacheEntry {
    public Bitmap icon;
    public CharSequence title;

    public CacheEntry() {
    }
}
