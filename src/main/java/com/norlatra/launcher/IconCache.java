/*
 * Turns launchable activities into labels and square icon bitmaps and memoizes them per component
 * and user. getEntry fills entries lazily, resolving the activity when no ResolveInfo is given.
 * getIcon and requestHighResIcon go through it, and requestHighResIcon runs on the model
 * executor's thread. That is why every access to entries, and to the per-user default icons, is
 * synchronized on its map. flush, remove and applyOverlayPackages only drop entries, so the next
 * lookup loads them again. createIconBitmap does all the rendering, at one size fixed when the
 * cache is built.
 */
package com.norlatra.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.PackageItemInfo;
import com.gardera.launcher.util.Executors;

import java.util.HashMap;
import java.util.Iterator;

import componentkey.ComponentKey2;
import compat.CacheKey;
import icons.BitmapInfo;

/**
 * Icons and labels of the launchable activities, loaded from the package manager and kept per
 * component and user.
 */
public class IconCache {

    /**
     * Remembers the icon pack the user picked; the icons are themed by the icon store.
     */
    public static class IconPackLoader {
        public String packageName;
        public boolean loadFailed;

        public void load(Context context, String packageName) throws PackageManager.NameNotFoundException {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the fields below are set only for an installed one.
            context.getPackageManager().getPackageInfo(packageName, 0);
            this.packageName = packageName;
            this.loadFailed = false;
        }
    }

    public final Context context;
    public final PackageManager packageManager;
    public final int iconSize;
    public final HashMap<ComponentKey2, CacheEntry> entries = new HashMap<>();
    public final HashMap<CacheKey, Bitmap> defaultIcons = new HashMap<>();
    public final IconPackLoader iconLoader = new IconPackLoader();
    /**
     * Starts as "{}" so that a null argument, which is treated as "{}", does not cause a flush.
     */
    public String overlayPackages = "{}";

    public IconCache(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The launcher large icon size is in pixels. The fallback is 48 dp, for example 96 px at
        // density 2.0.
        int size = am != null ? am.getLauncherLargeIconSize() : 0;
        if (size <= 0) {
            size = (int) (48 * context.getResources().getDisplayMetrics().density);
        }
        this.iconSize = size;
    }

    /**
     * The entry of the activity, loading its label and icon on first use.
     */
    public CacheEntry getEntry(ComponentName componentName, ResolveInfo info, CacheKey user) {
        // A null user stands for the current user.
        if (user == null) {
            user = CacheKey.myUser();
        }
        ComponentKey2 key = new ComponentKey2(componentName, user.handle);
        // The whole load happens under the lock, so two threads asking for the same key cannot
        // both load it.
        synchronized (entries) {
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                entry = new CacheEntry();
                if (info == null) {
                    // Without a ResolveInfo, the component is resolved through a launcher (MAIN
                    // and LAUNCHER) intent aimed at it.
                    info = resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName));
                }
                if (info != null) {
                    CharSequence label = info.loadLabel(packageManager);
                    entry.title = label == null ? componentName.getShortClassName() : label.toString();
                    entry.icon = createIconBitmap(info.loadIcon(packageManager));
                } else {
                    entry.title = componentName.getShortClassName();
                    // An activity that does not resolve is still cached, with its short class name
                    // and the default icon, so it is not looked up again until a flush or remove.
                    entry.icon = getDefaultIcon(user.handle).icon;
                }
                entries.put(key, entry);
            }
            return entry;
        }
    }

    /**
     * The icon of the activity the intent starts, or the default icon when it resolves to none.
     */
    public Bitmap getIcon(Intent intent, CacheKey user) {
        if (user == null) {
            user = CacheKey.myUser();
        }
        ComponentName component = intent.getComponent();
        ResolveInfo info = resolve(intent);
        if (info == null) {
            return getDefaultIcon(user.handle).icon;
        }
        if (component == null) {
            // For an implicit intent, the entry is keyed by the activity it resolved to.
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return getEntry(component, info, user).icon;
    }

    private ResolveInfo resolve(Intent intent) {
        try {
            return packageManager.resolveActivity(intent, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The icon shown for an app that has none (or is gone); one bitmap per user.
     */
    public BitmapInfo getDefaultIcon(UserHandle handle) {
        CacheKey user = CacheKey.fromUser(handle);
        synchronized (defaultIcons) {
            // One bitmap per user is shared by every entry that uses it. Each call only wraps it
            // in a new BitmapInfo.
            Bitmap icon = defaultIcons.get(user);
            if (icon == null) {
                icon = createIconBitmap(packageManager.getDefaultActivityIcon());
                defaultIcons.put(user, icon);
            }
            return BitmapInfo.fromBitmap(icon);
        }
    }

    public Drawable getDefaultIcon() {
        return new BitmapDrawable(context.getResources(), getDefaultIcon(CacheKey.myUser().handle).icon);
    }

    /**
     * A drawable of another package, e.g. a notification icon.
     */
    public Drawable getPackageDrawable(int resId, String packageName) throws PackageManager.NameNotFoundException {
        Resources resources = packageManager.getResourcesForApplication(packageName);
        // The drawable is loaded at this device's density. A drawable that is not a bitmap is
        // rendered at the launcher icon size.
        Drawable drawable = resources.getDrawableForDensity(resId, context.getResources().getDisplayMetrics().densityDpi, null);
        if (drawable != null && !(drawable instanceof BitmapDrawable)) {
            drawable = new BitmapDrawable(context.getResources(), createIconBitmap(drawable));
        }
        return drawable;
    }

    /**
     * Takes the overlay (theme customization) packages, a JSON map; the icons are loaded again.
     */
    public void applyOverlayPackages(String packages, Object defaults, Object extra) {
        String value = packages == null ? "{}" : packages;
        // Only a changed value flushes, so applying the same map twice keeps the cache.
        if (!value.equals(overlayPackages)) {
            overlayPackages = value;
            flush();
        }
    }

    /**
     * Forgets every cached icon and label, e.g. after the theme changed.
     */
    public void flush() {
        synchronized (entries) {
            // Default icons are kept; only per-activity entries are dropped.
            entries.clear();
        }
    }

    /**
     * Forgets the entries of one package, e.g. after it was updated or removed.
     */
    public void remove(String packageName) {
        synchronized (entries) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // keys are walked.
            Iterator<ComponentKey2> it = entries.keySet().iterator();
            while (it.hasNext()) {
                if (it.next().component.getPackageName().equals(packageName)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Loads the full icon of an item shown with a low-res one, then binds it to the view; the
     * returned handle cancels it.
     */
    public FolderScrollHelper requestHighResIcon(final BubbleTextView view, final ItemInfo info) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (info instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) info;
                    synchronized (entries) {
                        // The old entry is removed first, so getEntry loads the label and icon
                        // again instead of returning the cached low-res one.
                        entries.remove(new ComponentKey2(appInfo.componentName, appInfo.user.handle));
                    }
                    CacheEntry entry = getEntry(appInfo.componentName, null, appInfo.user);
                    appInfo.iconBitmap = entry.icon;
                    appInfo.bitmapInfo = BitmapInfo.fromBitmap(entry.icon);
                    appInfo.lowResIcon = false;
                } else if (info instanceof PackageItemInfo) {
                    PackageItemInfo packageInfo = (PackageItemInfo) info;
                    try {
                        Drawable icon = packageManager.getApplicationIcon(packageInfo.packageName);
                        packageInfo.iconInfo = BitmapInfo.fromBitmap(createIconBitmap(icon));
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that is gone returns without posting, so the view keeps the
                        // icon it has.
                        return;
                    }
                }
                // The view is updated on the main thread, since this runnable runs on the model
                // executor.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.applyItemInfo(info);
                    }
                });
            }
        };
        Handler worker = Executors.MODEL_EXECUTOR.handler;
        worker.post(request);
        // The handle holds the worker handler and the request, so a caller can cancel it.
        return new FolderScrollHelper(worker, request);
    }

    /**
     * Draws the icon into a square bitmap of the launcher's icon size.
     */
    public Bitmap createIconBitmap(Drawable drawable) {
        int size = iconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // A null drawable yields the new bitmap untouched, which is fully transparent.
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int w = size;
            int h = size;
            // The icon is fitted into the square with its aspect ratio kept. A 200×100 drawable at
            // size 96 gives ratio 2, h = 48, w = 96, and is drawn at left 0, top 24. A 100×200 one
            // gives w = 48, left 24. Unknown sizes fill the whole square.
            if (width > 0 && height > 0) {
                float ratio = (float) width / height;
                if (width > height) {
                    h = (int) (size / ratio);
                } else if (height > width) {
                    w = (int) (size * ratio);
                }
            }
            int left = (size - w) / 2;
            int top = (size - h) / 2;
            android.graphics.Rect old = new android.graphics.Rect(drawable.getBounds());
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
            // The drawable's own bounds are restored, so a caller that draws it elsewhere is not
            // affected.
            drawable.setBounds(old);
            canvas.setBitmap(null);
        }
        return bitmap;
    }
}
