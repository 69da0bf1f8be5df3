package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/** Shared steps of the drawer and drag tests: launchable apps, a started launcher, bounded waits. */
final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** Installs a launchable app labelled label, first installed at installTime. */
    static ComponentName installApp(String pkg, String label, long installTime) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
        packages.getInternalMutablePackageInfo(pkg).firstInstallTime = installTime;
        return component;
    }

    /** What a new process starts with: no model yet (the tests share one JVM and its statics). */
    static void freshProcess() {
        LauncherAppState.INSTANCE.value = null;
        synchronized (LauncherModel.bgLock) {
            LauncherModel.itemsById.clear();
            LauncherModel.workspaceItems.clear();
            LauncherModel.folders.clear();
        }
    }

    static ActivityController<Launcher> startLauncher() {
        freshProcess();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitFor(() -> !controller.get().model.appInfoList.data.isEmpty());
        idle(5);
        return controller;
    }

    /** Runs the main looper, sleeping a little between rounds, until condition holds (at most ~5 s). */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    static void idle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
