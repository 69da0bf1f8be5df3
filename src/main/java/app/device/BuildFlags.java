package app.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

/**
 * What the platform supports, and small window and view helpers built on it.
 */
public final class BuildFlags {
    public static final boolean atLeastLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static final boolean isAtLeastQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static final boolean ELEVATION_SUPPORTED = atLeastLollipop;
    public static final boolean CLIP_BOUNDS_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean MARGIN_START_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean IME_INSETS_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    public static final boolean FOR_EACH_SUPPORTED = isNougatOrLater;
    public static final boolean SUPPORTS_PATH_OPS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean SUPPORTS_PROFILES = atLeastLollipop;
    public static final boolean useLongBlockCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean supportsNetworkCallback = isNougatOrLater;
    public static final boolean supportsBundleQuery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * The display state can be read (Display.getState), for the checks made before showing ads.
     */
    public static final boolean displayChecks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    /**
     * Ads may be requested; whether one shows is decided by the ad code and the licence.
     */
    public static final boolean adsEnabled = true;
    /**
     * The quick-option popup updates its shortcuts after it opened.
     */
    public static final boolean POPUP_UPDATES_ENABLED = true;

    private BuildFlags() {
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("Launcher", "Unable to launch " + intent, e);
            return false;
        }
    }

    public static boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * The view's bounds in the coordinates of one of its ancestors.
     */
    public static void getBoundsInAncestor(View ancestor, View view, Rect out) {
        int left = 0;
        int top = 0;
        View current = view;
        while (current != null && current != ancestor) {
            left += current.getLeft() - (current != view ? current.getScrollX() : 0);
            top += current.getTop() - (current != view ? current.getScrollY() : 0);
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        out.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /**
     * Whether the event (in the ancestor's coordinates) falls on the view.
     */
    public static boolean isEventOverView(View view, View ancestor, MotionEvent ev) {
        Rect bounds = new Rect();
        getBoundsInAncestor(ancestor, view, bounds);
        return bounds.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * A transparent status bar the content is drawn under, with dark icons on light content.
     */
    public static void applyStatusBarStyle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * A transparent navigation bar the content is drawn under.
     */
    public static void applyNavigationBarStyle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
