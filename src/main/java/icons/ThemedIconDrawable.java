package icons;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * An app icon drawn in the theme's colours: the package's monochrome drawable, tinted dark, on a
 * light background, in the shape of the original adaptive icon.
 */
public class ThemedIconDrawable extends AdaptiveIconDrawable {
    public final AdaptiveIconDrawable original;
    public final ThemeData themeData;

    public ThemedIconDrawable(AdaptiveIconDrawable original, ThemeData themeData) {
        super(new ColorDrawable(0xFFE8EAED), monochrome(themeData));
        this.original = original;
        this.themeData = themeData;
    }

    private static Drawable monochrome(ThemeData themeData) {
        Drawable drawable = themeData.resources.getDrawable(themeData.resId, null).mutate();
        drawable.setColorFilter(0xFF3C4043, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
