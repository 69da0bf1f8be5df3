package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.gardera.launcher.util.Executors;
import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.IconCache;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherAppState;

import java.util.ArrayList;

/**
 * Reads the launchable apps again on the worker thread into the store, then shows them in the
 * Launcher's drawer on the main thread (the launcher's own app is left out, as in the model).
 */
public final class WallpaperTask {
    private final DrawerStore store;

    public WallpaperTask(DrawerStore store) {
        this.store = store;
    }

    public void execute() {
        Executors.WORKER_EXECUTOR.execute(() -> {
            Context context = store.context;
            IconCache iconCache = LauncherAppState.getInstance(context).iconCache;
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ArrayList<AppInfo> apps = new ArrayList<>();
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
                if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                    apps.add(new AppInfo(info, iconCache));
                }
            }
            Executors.MAIN_EXECUTOR.execute(() -> onLoaded(apps));
        });
    }

    private void onLoaded(ArrayList<AppInfo> apps) {
        synchronized (store.apps) {
            store.apps.clear();
            store.apps.addAll(apps);
        }
        if (store.context instanceof Launcher) {
            Launcher launcher = (Launcher) store.context;
            launcher.appsState.appList.items.clear();
            launcher.appsState.appList.items.addAll(apps);
            if (launcher.appsPagedView != null) {
                launcher.appsPagedView.setApps(new ArrayList<>(apps));
            }
        }
    }
}
