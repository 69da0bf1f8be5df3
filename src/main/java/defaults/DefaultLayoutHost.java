package defaults;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context a default-layout preview is built in (BackgroundTask kind 2): it wraps the app's
 * context and is the key its own LauncherAppState is kept under.
 */
public class DefaultLayoutHost extends ContextWrapper {
    public DefaultLayoutHost(Context base) {
        super(base);
    }
}
