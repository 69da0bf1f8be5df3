package icons;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

/**
 * An adaptive icon filled from an app's icon XML (inflate).
 */
public class AdaptiveIconCompat extends AdaptiveIconDrawable {
    public AdaptiveIconCompat(Drawable background, Drawable foreground) {
        super(background, foreground);
    }
}
