/*
 * Queries the package manager for a package's activities that answer ACTION_MAIN with
 * CATEGORY_LAUNCHER.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the launchable activities of a package.
 */
public final class ComponentResolver {
    private ComponentResolver() {
    }

    public static List<ResolveInfo> resolve(Context context, String packageName) {
        // setPackage limits the match to that one package; an unknown package gives an empty list.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
