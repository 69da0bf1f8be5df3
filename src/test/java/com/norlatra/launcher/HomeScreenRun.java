package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the home-screen tests share: installed apps, a started Launcher, its icons. */
public final class HomeScreenRun {
    private HomeScreenRun() {
    }

    /** A new process: the launcher's process-wide state is made again on the next start. */
    static void newProcess() {
        LauncherAppState.INSTANCE.value = null;
    }

    /** Installs a launchable app labelled after its package's last part. */
    public static ComponentName installApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        activity.applicationInfo.nonLocalizedLabel = activity.nonLocalizedLabel;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Takes the app and its launchable activity away. */
    static void uninstallApp(String pkg) {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.removeActivity(new ComponentName(pkg, pkg + ".MainActivity"));
        packages.removePackage(pkg);
    }

    static ActivityController<Launcher> start() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        final Launcher launcher = controller.get();
        waitFor(() -> !icons(launcher).isEmpty());
        return controller;
    }

    /** Idles the main looper until the condition holds (the model works on its own thread). */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Waits until the model's worker has done what was queued before, then runs what it posted. */
    static void waitForWorker() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        LauncherModel.runOnWorkerThread(done::countDown);
        try {
            done.await(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Every icon on the pages and in the dock. */
    static ArrayList<BubbleTextView> icons(Launcher launcher) {
        ArrayList<BubbleTextView> icons = new ArrayList<>();
        for (CellLayout layout : launcher.workspace.getWorkspaceAndHotseatCellLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo) {
                    icons.add((BubbleTextView) child);
                }
            }
        }
        return icons;
    }

    /** The icon of the app of this package, or null. */
    static BubbleTextView icon(Launcher launcher, String pkg) {
        for (BubbleTextView icon : icons(launcher)) {
            ComponentName cn = ((ItemInfo) icon.getTag()).getComponentName();
            if (cn != null && pkg.equals(cn.getPackageName())) {
                return icon;
            }
        }
        return null;
    }

    static int count(Launcher launcher, String pkg) {
        int n = 0;
        for (BubbleTextView icon : icons(launcher)) {
            ComponentName cn = ((ItemInfo) icon.getTag()).getComponentName();
            if (cn != null && pkg.equals(cn.getPackageName())) {
                n++;
            }
        }
        return n;
    }

    /** "container/screen/x/y" of the icon's item. */
    static String place(BubbleTextView icon) {
        ItemInfo item = (ItemInfo) icon.getTag();
        return item.container + "/" + item.screenId + "/" + item.cellX + "/" + item.cellY;
    }
}
