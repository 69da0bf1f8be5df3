package app.icons;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.gardera.launcher.util.Executors;

import java.util.HashMap;

/**
 * Shared helpers: the screen density, posting work to the main or a background thread, icon
 * colours, and small platform shortcuts.
 */
public final class DensityUtils {
    /**
     * pickColor's answer when no single colour stands out.
     */
    public static final int NO_COLOR = 0xFF123456;

    public static float density = 1f;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private DensityUtils() {
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable runnable) {
        Executors.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * The average colour of the icon's visible pixels; white for an empty icon.
     */
    public static int mainColor(Bitmap bitmap) {
        if (bitmap == null) {
            return Color.WHITE;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int step = Math.max(1, Math.min(w, h) / 32);
        long r = 0;
        long g = 0;
        long b = 0;
        long count = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) < 128) {
                    continue;
                }
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        if (count == 0) {
            return Color.WHITE;
        }
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }

    /**
     * The colour most of the icon's visible pixels share (in steps of 16 per channel), or
     * NO_COLOR when none covers a third of them.
     */
    public static int pickColor(Bitmap bitmap) {
        if (bitmap == null) {
            return NO_COLOR;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int step = Math.max(1, Math.min(w, h) / 32);
        HashMap<Integer, Integer> counts = new HashMap<>();
        int total = 0;
        int best = NO_COLOR;
        int bestCount = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) < 128) {
                    continue;
                }
                int key = Color.rgb(Color.red(c) & 0xF0, Color.green(c) & 0xF0, Color.blue(c) & 0xF0);
                Integer n = counts.get(key);
                int value = n == null ? 1 : n + 1;
                counts.put(key, value);
                total++;
                if (value > bestCount) {
                    bestCount = value;
                    best = key;
                }
            }
        }
        if (total == 0 || bestCount * 3 < total) {
            return NO_COLOR;
        }
        return best;
    }

    /**
     * Opens the system page of the app.
     */
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /**
     * The boxed type of a primitive type (int to Integer, ...); other types as they are.
     */
    public static Class<?> javaObjectTypeOf(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == void.class) return Void.class;
        return type;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
