package icons;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * The icon of the clock app, as its adaptive layers; themeData is set when the theme has a
 * clock icon of its own.
 */
public class ClockDrawable extends AdaptiveIconDrawable {
    public ThemeData themeData;

    public ClockDrawable(Drawable background, Drawable foreground) {
        super(background, foreground);
    }

    /**
     * The clock app's icon at the given density, or null when it is not an adaptive icon (the
     * plain icon is used then).
     */
    public static ClockDrawable forPackage(ApplicationInfo appInfo, Bundle metaData, DensityResources res) {
        Drawable icon = res.resources.getDrawableForDensity(appInfo.icon, res.density, null);
        if (!(icon instanceof AdaptiveIconDrawable)) {
            return null;
        }
        AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) icon;
        return new ClockDrawable(adaptive.getBackground(), adaptive.getForeground());
    }
}
