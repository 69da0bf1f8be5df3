/*
 * Keeps one shared instance that every get call refreshes. The metrics come from the context's
 * resources and, on Android 11 and later, the system bar insets from the current window. On
 * earlier versions the insets are never set and stay zero.
 */
package display;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

/** The current display's metrics and its system-bar insets. */
public class DisplayController {
    private static DisplayController instance;

    /** Metrics of the display; null until it was read. */
    public DisplayMetrics displayInfo;
    public final Rect insets = new Rect();

    /**
     * synchronized covers both the lazy creation and the update, so concurrent callers don't
     * interleave writes.
     */
    public static synchronized DisplayController get(Context context) {
        if (instance == null) {
            instance = new DisplayController();
        }
        instance.update(context);
        return instance;
    }

    private void update(Context context) {
        displayInfo = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the metrics are still refreshed, but the insets keep their last
        // values.
        if (wm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics metrics = wm.getCurrentWindowMetrics();
            android.graphics.Insets bars = metrics.getWindowInsets().getInsets(WindowInsets.Type.systemBars());
            insets.set(bars.left, bars.top, bars.right, bars.bottom);
        }
    }
}
