package icons;

import android.content.res.Resources;

/**
 * The themed (monochrome) icon of a package: a drawable, or for a calendar an array by day.
 */
public final class ThemeData {
    public final Resources resources;
    public final int resId;

    public ThemeData(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }
}
