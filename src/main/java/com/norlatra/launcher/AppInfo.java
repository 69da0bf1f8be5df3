/*
 * Holds one launchable activity for the drawer: its component, key, launch intent, icon, title and
 * first install time. The no-argument constructor leaves everything unset. The copy constructor
 * copies every field, the intent included. The ResolveInfo constructor builds the component from
 * the resolved activity's package and class name. It then asks the package manager for the install
 * time and takes the title and icon from the icon cache.
 */
package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.gardera.launcher.model.data.ItemInfo;

import componentkey.ComponentKey2;
import icons.BitmapInfo;

/**
 * A launchable activity of an installed app, as listed in the drawer.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public ComponentKey2 key;
    public Bitmap iconBitmap;
    public boolean lowResIcon;
    public long firstInstallTime;

    public AppInfo() {
        itemType = 0;
    }

    public AppInfo(AppInfo info) {
        copyFrom(info);
        title = info.title;
        componentName = info.componentName;
        key = info.key;
        iconBitmap = info.iconBitmap;
        bitmapInfo = info.bitmapInfo;
        lowResIcon = info.lowResIcon;
        // A copy of the intent, not the same object, so flags changed on one item's intent leave
        // the other's alone.
        intent = info.intent == null ? null : new Intent(info.intent);
        runtimeStatusFlags = info.runtimeStatusFlags;
        firstInstallTime = info.firstInstallTime;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        itemType = 0;
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        key = new ComponentKey2(componentName, user.handle);
        container = -1;
        intent = makeLaunchIntent(componentName);
        try {
            // Any failed lookup, such as a package that is already gone, leaves the install time
            // at 0 rather than failing the constructor.
            firstInstallTime = iconCache.context.getPackageManager()
                    .getPackageInfo(componentName.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            firstInstallTime = 0;
        }
        // Title, content description and both icon fields come from this one cache entry.
        CacheEntry entry = iconCache.getEntry(componentName, info, user);
        title = entry.title;
        iconBitmap = entry.icon;
        bitmapInfo = BitmapInfo.fromBitmap(entry.icon);
        contentDescription = title;
    }

    public static Intent makeLaunchIntent(ComponentName componentName) {
        // Aims MAIN/LAUNCHER at the exact component and sets the new-task flags.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }
}
