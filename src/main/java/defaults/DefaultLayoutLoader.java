package defaults;

import android.content.Context;

/**
 * Loads the default home screen layout (BackgroundTask kind 2) for the context it holds.
 */
public class DefaultLayoutLoader {
    public final Context context;

    public DefaultLayoutLoader(Context context) {
        this.context = context;
    }
}
