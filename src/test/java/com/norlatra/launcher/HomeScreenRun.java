package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        LauncherTestSupport.acceptTerms();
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
        LauncherTestSupport.acceptTerms();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        final Launcher launcher = controller.get();
        waitFor(() -> !icons(launcher).isEmpty());
        return controller;
    }

    /** Idles the main looper until the condition holds (the model works on its own thread). */
    static boolean waitFor(BooleanSupplier condition) {
        return LauncherTestSupport.waitFor(condition);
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

    /** A touch event of one or more fingers at points ({x, y} each) of a gesture begun at down. */
    static MotionEvent event(long down, int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points.length, props, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Two fingers pinch in over the workspace (the gesture "pinch in"). */
    static void pinchIn(Workspace workspace) {
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, new float[][]{{10, 10}}));
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{10, 10}, {310, 360}}));
        for (int step = 1; step <= 10; step++) {
            float t = step / 10f;
            workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE,
                    new float[][]{{10 + 140 * t, 10 + 160 * t}, {310 - 140 * t, 360 - 160 * t}}));
        }
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[][]{{150, 170}, {170, 200}}));
        workspace.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, new float[][]{{150, 170}}));
    }
}
