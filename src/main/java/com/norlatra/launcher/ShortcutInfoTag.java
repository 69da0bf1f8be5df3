/*
 * Workspace shortcut item that wraps a launch intent and pulls its title and icon from the
 * launcher's icon cache. Its constructors build it from a component name, an app entry or another
 * workspace item. copy makes a fresh intent and title, and save writes the title, the intent URI
 * and icon details to a ContentWriter. The intent is the central field: the component name, the
 * package name, the shortcut id and icon loading are all derived from it.
 */
package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.util.ContentWriter;

import icons.BitmapInfo;
import compat.CacheKey;
import componentkey.ComponentKey2;

import java.util.HashMap;
import java.util.Set;

public final class ShortcutInfoTag extends WorkspaceItemInfo {
    /**
     * When false, save records icon type 0 and any icon resource; copies and constructed items
     * always start with this false.
     */
    public boolean customIcon;
    public boolean iconFromCache;
    public Bitmap iconBitmap;
    public Intent.ShortcutIconResource iconResource;

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    public ShortcutInfoTag() {
        // Item type 1 is the case that enables the package-only fallback in getComponentName.
        this.itemType = 1;
    }

    @Override
    public final ComponentName getComponentName() {
        // For item type 1 with no component, a name is made from the intent's package and the
        // class ".". For example, package com.x gives ComponentName("com.x", "."). Without a
        // package it returns null.
        ComponentName name = super.getComponentName();
        if (name == null && this.itemType == 1) {
            String defaultPackage = this.intent != null ? this.intent.getPackage() : null;
            if (defaultPackage == null) {
                return null;
            }
            name = new ComponentName(defaultPackage, ".");
        }
        return name;
    }

    @Override
    public final void save(ContentWriter contentValues) {
        super.save(contentValues);
        String str = null;
        contentValues.putString("title", this.title != null ? this.title.toString() : null);
        if (this.intent != null) {
            // The intent is stored as a URI string with flags 0, or as null when there is no
            // intent.
            str = this.intent.toUri(0);
        }
        contentValues.putString("intent", str);
        if (!this.customIcon) {
            contentValues.putInt("iconType", 0);
            if (this.iconResource != null) {
                contentValues.putString("iconPackage", this.iconResource.packageName);
                contentValues.putString("iconResource", this.iconResource.resourceName);
            }
        }
    }

    @Override
    public final String getShortcutId() {
        // Reads the "shortcut_id" string extra, which is null when the intent is null or has no
        // such extra.
        return this.intent != null ? this.intent.getStringExtra("shortcut_id") : null;
    }

    @Override
    public final ShortcutInfoTag copy() {
        // The copy constructor shares references; title and intent are then replaced with
        // independent copies. The title becomes a plain String, and customIcon is reset.
        ShortcutInfoTag shortcutInfo = new ShortcutInfoTag(this);
        shortcutInfo.title = this.title != null ? this.title.toString() : null;
        shortcutInfo.intent = this.intent != null ? new Intent(this.intent) : null;
        shortcutInfo.customIcon = false;
        return shortcutInfo;
    }

    public final String TVgetIntent() {
        // Returns the class name of the intent's component, or "" when the intent or its component
        // is null.
        return (this.intent == null || this.intent.getComponent() == null) ? "" : this.intent.getComponent().getClassName();
    }

    public final Bitmap getIcon(IconCache iconCache) {
        if (iconCache != null) {
            // The icon is reloaded only when it is the very same object as the user's default
            // icon, a placeholder check by identity. bitmapInfo must already be set. With a null
            // user, the current process user is used.
            if (iconCache.getDefaultIcon(this.user != null ? this.user.handle : CacheKey.myUser().handle).icon == this.bitmapInfo.icon) {
                loadIcon(iconCache);
            }
        }
        return this.bitmapInfo.icon;
    }

    public final String getTargetPackageName() {
        ComponentName componentName = getComponentName();
        Intent intent = getIntent();
        String str = "";
        // Precedence: the component's package, then the intent's package, then "". A null package
        // from the intent also becomes "".
        String packageName = componentName != null ? componentName.getPackageName() : intent != null ? intent.getPackage() : str;
        return packageName == null ? str : packageName;
    }

    public final void loadIcon(IconCache iconCache) {
        if (iconCache != null && this.intent != null) {
            this.bitmapInfo = BitmapInfo.fromBitmap(iconCache.getIcon(this.intent, this.user));
            Bitmap bitmap = this.bitmapInfo.icon;
            // True only when the loaded icon is the identical default-icon object for this user.
            this.iconFromCache = iconCache.defaultIcons.get(this.user) == bitmap;
        }
    }

    @Override
    public final String toString() {
        String str = "";
        try {
            StringBuilder sb = new StringBuilder("ShortcutInfo(title=");
            sb.append(this.title != null ? this.title.toString() : "NULL");
            sb.append("intent=");
            sb.append(this.intent);
            sb.append("id=");
            sb.append(this.id);
            sb.append(" type=");
            sb.append(this.itemType);
            sb.append(" container=");
            sb.append(this.container);
            sb.append(" screen=");
            sb.append(this.screenId);
            sb.append(" cellX=");
            sb.append(this.cellX);
            sb.append(" cellY=");
            sb.append(this.cellY);
            sb.append(" spanX=");
            sb.append(this.spanX);
            sb.append(" spanY=");
            sb.append(this.spanY);
            sb.append(")");
            return sb.toString();
        } catch (Exception unused) {
            return str;
        }
    }

    public ShortcutInfoTag(ComponentName componentName, IconCache iconCache) {
        this.itemType = 0;
        CacheEntry cacheEntry;
        synchronized (iconCache.entries) {
            // The title lookup holds the lock on entries; a missing entry or a null title leaves
            // the title as "".
            cacheEntry = iconCache.entries.get(new ComponentKey2(componentName, this.user.handle));
        }
        this.title = cacheEntry != null ? cacheEntry.title : null;
        if (this.title == null) {
            this.title = "";
        }
        // Snapshot of component -> icon taken under the cache lock
        HashMap icons;
        synchronized (iconCache.entries) {
            icons = new HashMap<>();
            // The map is keyed by component only, so if several users hold entries for the same
            // component, only one icon per component is kept.
            for (ComponentKey2 key : iconCache.entries.keySet()) {
                CacheEntry entry = iconCache.entries.get(key);
                icons.put(key.component, entry.icon);
            }
        }
        Bitmap bitmap = (Bitmap) icons.get(componentName);
        // When the component has no cached icon, bitmapInfo is left as initialised elsewhere.
        if (bitmap != null) {
            this.bitmapInfo = BitmapInfo.fromBitmap(bitmap);
        }
        this.intent = new Intent("android.intent.action.MAIN");
        this.intent.addCategory("android.intent.category.LAUNCHER");
        this.intent.setComponent(componentName);
        // These are the standard MAIN/LAUNCHER intent with a new task that is reset if needed, as
        // used for launching an app's main activity.
        this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.customIcon = false;
    }

    public ShortcutInfoTag(WorkspaceItemInfo workspaceItemInfo) {
        super(workspaceItemInfo);
    }

    public ShortcutInfoTag(AppInfo appInfo) {
        copyFrom(appInfo);
        this.bitmapInfo = appInfo.bitmapInfo;
        this.runtimeStatusFlags = appInfo.runtimeStatusFlags;
        this.user = appInfo.user;
        // appInfo.title must be non-null. The intent is copied so that changes to this shortcut do
        // not reach the app entry.
        this.title = appInfo.title.toString();
        this.intent = new Intent(appInfo.intent);
        this.customIcon = false;
    }

    /**
     * The argument is ignored and itemType keeps whatever the superclass sets.
     */
    public ShortcutInfoTag(int i) {
    }
}
