package util;

import android.content.Context;
import android.widget.Toast;

/** Toasts made on the caller's thread; the caller shows them. */
public class ToastUtils {
    public static Toast makeMessage(Context context, int duration, String message) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
