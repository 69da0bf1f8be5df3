/*
 * Fills a static HashMap, sized for two entries, by passing two native ad layout IDs and their
 * "layout/..._0" keys to WallpaperLoader.addLayouts when the class loads.
 */
package app.ads;

import com.foldlauncher.launcher.R;

import app.weather.widget.WallpaperLoader;

import java.util.HashMap;

public abstract class DataBindingLayouts {
    public static final HashMap layoutIds = new HashMap(2);

    static {
        HashMap local = layoutIds;
        WallpaperLoader.addLayouts(R.layout.gnt_ad_native_layout, local, "layout/gnt_ad_native_layout_0", R.layout.gnt_medium_template_view, "layout/gnt_medium_template_view_0");
    }
}
