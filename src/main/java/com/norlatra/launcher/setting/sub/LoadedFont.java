package com.norlatra.launcher.setting.sub;

import android.graphics.Typeface;

/**
 * A font already loaded for the font list: its typeface and text style.
 */
public final class LoadedFont {
    public Typeface typeface;
    public int style;

    public LoadedFont(Typeface typeface, int style) {
        this.typeface = typeface;
        this.style = style;
    }
}
