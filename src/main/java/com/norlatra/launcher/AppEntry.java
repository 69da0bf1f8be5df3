package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * One app as the drawer lists it: its AppInfo, the title to sort and show, and when the package
 * was first installed (for the "by install age" order).
 */
public class AppEntry {
    public final AppInfo info;
    public final CharSequence title;
    public final long installTime;

    public AppEntry(AppInfo info, long installTime) {
        this.info = info;
        this.title = info.title;
        this.installTime = installTime;
    }

    /** Wraps info, reading the package's first install time; 0 when the package is unknown. */
    public static AppEntry of(Context context, AppInfo info) {
        long time = 0L;
        try {
            time = context.getPackageManager()
                    .getPackageInfo(info.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
        }
        return new AppEntry(info, time);
    }

    /** Starts the app in a new task. Returns false when it cannot be started. */
    public static boolean startApp(Context context, AppInfo info) {
        Intent intent = info.intent;
        if (intent == null) {
            ComponentName component = info.componentName;
            if (component == null) {
                return false;
            }
            intent = Intent.makeMainActivity(component);
        }
        intent = new Intent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
