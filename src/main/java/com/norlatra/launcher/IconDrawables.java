/*
 * A plain holder pairing a scale with normal and pressed icon bitmaps.
 */
package com.norlatra.launcher;

import android.graphics.drawable.BitmapDrawable;

public final class IconDrawables {
    public float scale;
    public BitmapDrawable normalIcon;
    public BitmapDrawable pressedIcon;
}
