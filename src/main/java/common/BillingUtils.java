package common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.window.layout.FoldingFeature;

import com.foldlauncher.launcher.R;

import java.io.IOException;
import java.util.Collection;

/**
 * Shared helpers: the fold state, the screen size, toasts, event logging, the bar colour and the
 * stored purchase state.
 */
public final class BillingUtils {
    /**
     * The fold of a foldable device, as last reported to the activity; null when there is none.
     */
    public static FoldingFeature foldingFeature;
    /**
     * The real screen size, once measured.
     */
    public static int width;
    public static int height;

    private BillingUtils() {
    }

    public static void measure(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        width = Math.min(size.x, size.y);
        height = Math.max(size.x, size.y);
    }

    public static Toast makeToast(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * Records a usage event; kept in the log (no analytics service is bound).
     */
    public static void logEvent(Context context, String event, String value) {
        Log.i("LauncherEvent", event + ": " + value);
    }

    /**
     * Shows the purchase failure the billing layer broadcasts to this activity (its class name
     * plus SEND_PURCHASE_FAIL_INTENT). The caller unregisters the returned receiver.
     */
    public static BroadcastReceiver listenForPurchaseFail(Activity activity) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(activity, R.string.prime_fail, Toast.LENGTH_SHORT).show();
            }
        };
        IntentFilter filter = new IntentFilter(activity.getClass().getName().concat("com.foldlauncher.launcher.SEND_PURCHASE_FAIL_INTENT"));
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static void setBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /**
     * Checks a purchase's signature against the store's public key. No key is configured here, so
     * no purchase verifies.
     */
    public static boolean verifyPurchase(String json, String signature) throws IOException {
        if (json == null || signature == null || json.isEmpty() || signature.isEmpty()) {
            return false;
        }
        return false;
    }

    /**
     * Records a verified Prime purchase.
     */
    public static void markPrimeUser(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_purchased", true).apply();
    }

    /**
     * Records whether a verified yearly subscription is active.
     */
    public static void setSubscribed(Context context, boolean subscribed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_sub_user", subscribed).apply();
    }
}
