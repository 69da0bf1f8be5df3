package com.norlatra.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.preference.PreferenceManager;

import app.prefs.LauncherPrefs;
import drawables.IconDrawable;

/**
 * Build and platform flags of the launcher, and the icon sizing every icon view shares.
 *
 * Icon resize types: 1 desktop, 2 drawer, 3 dock, 4 folder, 5 drawer list; 0 or any other keeps
 * the plain icon size.
 */
public final class LauncherFlags {
    // Platform levels.
    public static final boolean atLeastKitKat = Build.VERSION.SDK_INT >= 19;
    public static final boolean useRelativeDrawables = Build.VERSION.SDK_INT >= 17;
    public static final boolean supportsTint = Build.VERSION.SDK_INT >= 21;
    public static final boolean canTintStatusBar = Build.VERSION.SDK_INT >= 21;
    public static final boolean hasForEach = Build.VERSION.SDK_INT >= 24;
    public static final boolean isAndroidQ = Build.VERSION.SDK_INT >= 29;

    // This build: the fold launcher, with no product flavour of its own.
    public static final boolean isFoldableDevice = true;
    public static final boolean overrideConfiguration = false;
    public static final boolean PREMIUM_BUILD = false;
    public static final boolean PREMIUM_UNLOCKED = false;
    public static final boolean VERIFY_PACKAGE = true;
    public static final boolean iconScaleNeedsPrime = true;
    public static final boolean iconScalePrimeOnly = true;
    public static final boolean hideRemoveAd = false;
    public static final boolean appsCountEnabled = true;
    public static final boolean showFreeStylePart2 = false;
    public static final boolean flavorWeather = false;
    public static final boolean flavorStorage = false;
    public static final boolean flavorStorageLite = false;
    public static final boolean flavorCleanup = false;
    public static final boolean flavorShortcuts = false;
    public static final boolean lThemeFlavor = false;
    public static final boolean lnThemeFlavor = false;
    public static final boolean s8ThemeFlavor = false;
    public static final boolean s8UnityFlavor = false;
    public static final boolean s8UnityAltFlavor = false;
    public static final boolean wallpaperThemeFlavor = false;
    public static final boolean themeAllAppsIcon = false;
    public static final boolean refreshesOnWallpaper = false;

    // Drawer styles; the default drawer has tabs and pages.
    public static final boolean compactDrawer = false;
    public static final boolean slimDrawer = false;
    public static final boolean simpleDrawer = false;
    public static final boolean plainDrawer = false;
    public static final boolean tablessDrawer = false;

    /** Set once a purchase is verified (IconStore); read by the settings screens. */
    public static boolean isPrime = false;

    /** Icon size in px at scale 1, set by the DeviceProfile. */
    public static int iconWidth = -1;
    public static int iconHeight = -1;

    private LauncherFlags() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static float dpToPx(float dp, DisplayMetrics metrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private static void initIconSize(Context context) {
        if (iconWidth <= 0) {
            int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
            iconWidth = size;
            iconHeight = size;
        }
    }

    /** The user's scale for icons of the given resize type. */
    public static float getIconScale(int type, Context context) {
        switch (type) {
            case 1:
                // Desktop icons: the Theme page's size for all icons times the Desktop page's own.
                return LauncherPrefs.getIconScale(context) * LauncherPrefs.getDesktopIconScale(context);
            case 2:
            case 5:
                return LauncherPrefs.getDrawerIconScale(context);
            case 3:
                return LauncherPrefs.getDockIconSize(context);
            case 4:
                return LauncherPrefs.getFolderIconScale(context);
            default:
                return 1f;
        }
    }

    /** Sets the bounds of an icon of the given resize type: the icon size times its scale. */
    public static void resizeIconDrawable(Context context, int type, Drawable drawable) {
        initIconSize(context);
        int size = (int) (iconWidth * getIconScale(type, context));
        drawable.setBounds(0, 0, size, size);
    }

    public static IconDrawable createIconDrawable(Context context, Bitmap bitmap, int type) {
        IconDrawable drawable = new IconDrawable(bitmap, 0, false);
        drawable.setFilterBitmap(true);
        resizeIconDrawable(context, type, drawable);
        return drawable;
    }

    /** Draws the drawable into a square bitmap of the icon size. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        initIconSize(context);
        int size = iconWidth;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        drawable.setBounds(old);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The bitmap scaled to the icon size; null stays null. */
    public static Bitmap toIconBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        initIconSize(context);
        if (bitmap.getWidth() == iconWidth && bitmap.getHeight() == iconHeight) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /** The drawable (or an empty one for null) sized as an icon of the given type. */
    public static Drawable loadDrawable(Context context, Drawable drawable, int type) {
        Drawable result = drawable != null ? drawable : new ColorDrawable(0);
        resizeIconDrawable(context, type, result);
        return result;
    }

    /**
     * Maps coord (in descendant's space) into ancestor's space, in place; returns the scale of
     * descendant relative to ancestor.
     */
    public static float mapCoordInAncestor(View descendant, View ancestor, int[] coord, boolean includeRootScroll) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1f;
        View v = descendant;
        while (v != ancestor && v != null) {
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            v.getMatrix().mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** The inverse of mapCoordInAncestor. */
    public static void mapCoordInSelfToDescendant(View descendant, View root, int[] coord) {
        java.util.ArrayList<View> ancestors = new java.util.ArrayList<>();
        View v = descendant;
        while (v != root && v != null) {
            ancestors.add(v);
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        ancestors.add(root);
        float[] pt = {coord[0], coord[1]};
        Matrix inverse = new Matrix();
        for (int i = ancestors.size() - 1; i >= 0; i--) {
            View view = ancestors.get(i);
            View next = i > 0 ? ancestors.get(i - 1) : null;
            pt[0] += view.getScrollX();
            pt[1] += view.getScrollY();
            if (next != null) {
                pt[0] -= next.getLeft();
                pt[1] -= next.getTop();
                next.getMatrix().invert(inverse);
                inverse.mapPoints(pt);
            }
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
    }
}
