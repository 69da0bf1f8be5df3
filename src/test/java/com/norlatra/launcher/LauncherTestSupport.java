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

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the drawer and drag tests: launchable apps, a started launcher, bounded waits. */
public final class LauncherTestSupport {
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
    public static void freshProcess() {
        acceptTerms();
        LauncherAppState.INSTANCE.value = null;
        app.storage.IconStore.groupsStore = null;
        try {
            java.lang.reflect.Field helper = prefs.PrefEditorHelper.class.getDeclaredField("sInstance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        synchronized (LauncherModel.bgLock) {
            LauncherModel.itemsById.clear();
            LauncherModel.workspaceItems.clear();
            LauncherModel.folders.clear();
        }
    }

    /** The first-start terms were accepted before: the launcher starts on the home screen. */
    public static void acceptTerms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("AppStartFirstActions", 0).edit()
                .putBoolean("IsFirstRunWelcome", false).commit();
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
        ShadowLooper.idleMainLooper();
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

    /** Lays the launcher's window out again at its size (after views were added). */
    static void layout(Launcher launcher) {
        View decor = launcher.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    /** Runs the main looper through d of clock time (animations end). */
    static void advance(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static AppInfo app(Launcher launcher, android.content.ComponentName component) {
        for (AppInfo info : launcher.model.appInfoList.data) {
            if (component.equals(info.componentName)) {
                return info;
            }
        }
        throw new AssertionError("not loaded: " + component);
    }

    /** The icon of component on the current page, placed at the first free cell when not shown. */
    static BubbleTextView icon(Launcher launcher, android.content.ComponentName component) {
        CellLayout page = currentPage(launcher);
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo
                    && component.equals(((ItemInfo) child.getTag()).getComponentName())) {
                return (BubbleTextView) child;
            }
        }
        AppInfo app = app(launcher, component);
        int[] cell = new int[2];
        page.findVacantCell(cell, 1, 1);
        return placeIcon(launcher, app, cell[0], cell[1]);
    }

    /** Places the app at cell (x, y) of the current page through the model and the binding. */
    static BubbleTextView placeIcon(Launcher launcher, AppInfo app, int x, int y) {
        int[] cell = {x, y};
        ShortcutInfoTag item = new ShortcutInfoTag(app);
        LauncherModel.addItem(launcher, item, LauncherModel.CONTAINER_DESKTOP,
                launcher.workspace.getScreenIdForPageIndex(launcher.workspace.getCurrentPage()), cell[0], cell[1]);
        ArrayList<Object> items = new ArrayList<>();
        items.add(item);
        launcher.bindItems(items, 0, 1, false);
        layout(launcher);
        return launcher.workspace.getViewForId((int) item.id);
    }

    static CellLayout currentPage(Launcher launcher) {
        return (CellLayout) launcher.workspace.getChildAt(launcher.workspace.getCurrentPage());
    }

    /** The centre of view in drag-layer coordinates. */
    static int[] centre(Launcher launcher, View view) {
        int[] pos = new int[2];
        LauncherFlags.mapCoordInAncestor(view, launcher.dragLayer, pos, false);
        return new int[]{pos[0] + view.getWidth() / 2, pos[1] + view.getHeight() / 2};
    }

    /** The centre of cell (x, y) of the current page in drag-layer coordinates. */
    static int[] cellCentre(Launcher launcher, int x, int y) {
        CellLayout page = currentPage(launcher);
        int[] pos = new int[2];
        LauncherFlags.mapCoordInAncestor(page, launcher.dragLayer, pos, false);
        int cellW = (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.mCountX;
        int cellH = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.mCountY;
        return new int[]{pos[0] + page.getPaddingLeft() + cellW * x + cellW / 2,
                pos[1] + page.getPaddingTop() + cellH * y + cellH / 2};
    }

    static long downTime;

    static void touch(Launcher launcher, int action, int[] at, long time) {
        MotionEvent ev = MotionEvent.obtain(downTime, downTime + time, action, at[0], at[1], 0);
        launcher.dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * A finger goes down on view, holds it (long press), moves in steps to `to` and lifts there:
     * steps of stepMillis each (short steps make a fling).
     */
    static void longPressAndDrag(Launcher launcher, View view, int[] to, int steps, long stepMillis) {
        int[] from = centre(launcher, view);
        downTime = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, from, 0);
        view.performLongClick();
        for (int i = 1; i <= steps; i++) {
            int[] at = {from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps};
            touch(launcher, MotionEvent.ACTION_MOVE, at, i * stepMillis);
            // Frames run between the moves (the drag view is laid out).
            advance(Math.min(stepMillis, 16));
        }
        touch(launcher, MotionEvent.ACTION_MOVE, to, (steps + 1) * stepMillis);
        touch(launcher, MotionEvent.ACTION_UP, to, (steps + 2) * stepMillis);
        idle(3);
    }

    /** The quick-options popup open in the launcher, or null. */
    public static com.gardera.launcher.quickoption.QuickOptionPopup<?> quickOptions(Launcher launcher) {
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            if (launcher.dragLayer.getChildAt(i) instanceof com.gardera.launcher.quickoption.QuickOptionPopup) {
                return (com.gardera.launcher.quickoption.QuickOptionPopup<?>) launcher.dragLayer.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the open popup's global option labelled label (Edit opens the icon options). */
    public static void tapQuickOption(Launcher launcher, String label) {
        android.view.ViewGroup row = quickOptions(launcher).globalOptionView.containerView;
        for (int i = 0; i < row.getChildCount(); i++) {
            android.widget.TextView text = row.getChildAt(i).findViewById(com.foldlauncher.launcher.R.id.global_option_text);
            if (label.contentEquals(text.getText())) {
                row.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no quick option " + label);
    }
}
