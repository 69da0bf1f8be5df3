package graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Tells by how much an icon is scaled so that icons look the same size. Adaptive icons (the only
 * ones the drag icon asks about) already fill their mask, so they keep their size.
 */
public final class IconNormalizer {
    private static IconNormalizer instance;

    public static synchronized IconNormalizer getInstance(Context context) {
        if (instance == null) {
            instance = new IconNormalizer();
        }
        return instance;
    }

    public float getScale(Drawable drawable) {
        return 1.0f;
    }
}
