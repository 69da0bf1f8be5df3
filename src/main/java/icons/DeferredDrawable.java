package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An icon that is made only when it is drawn; resolve makes it.
 */
public interface DeferredDrawable {
    Drawable resolve(Context context);
}
