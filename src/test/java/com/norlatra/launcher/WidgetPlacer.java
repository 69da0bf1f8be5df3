package com.norlatra.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the home screen as a user: starts it, and adds built-in widgets from the widget list. */
public final class WidgetPlacer {
    private WidgetPlacer() {
    }

    /** Starts the launcher and lets the model bind. */
    public static ActivityController<Launcher> start() {
        LauncherTestSupport.acceptTerms();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitFor(() -> false, 10);
        return controller;
    }

    /** Sleeps briefly and idles the main looper until the condition holds, at most rounds times. */
    public static boolean waitFor(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Long-presses the middle of the workspace; returns the dialog that opens. */
    public static AlertDialog longPressWorkspace(Launcher launcher) {
        Workspace workspace = launcher.workspace;
        float x = workspace.getWidth() / 2f;
        float y = workspace.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a long press on the page opened no widget list", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Turns to a new empty page screenId, opens the widget list with a long press and picks the
     * entry labelled label; returns the widget view placed on that page.
     */
    public static LauncherWidgetView addFromList(Launcher launcher, String label, long screenId) {
        CellLayout page = launcher.workspace.insertNewScreen(screenId);
        launcher.workspace.snapToPage(launcher.workspace.indexOfChild(page), 0, true);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = longPressWorkspace(launcher);
        List<CharSequence> items = shadowOf(dialog).getItems() == null ? null
                : java.util.Arrays.asList(shadowOf(dialog).getItems());
        assertNotNull(items);
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (label.contentEquals(items.get(i))) {
                index = i;
            }
        }
        assertTrue("the widget list has no " + label + ": " + items, index >= 0);
        shadowOf(dialog).clickOnItem(index);
        ShadowLooper.idleMainLooper();
        LauncherWidgetView view = findOnPage(page);
        assertNotNull(label + " was not placed on its page", view);
        return view;
    }

    public static LauncherWidgetView findOnPage(CellLayout page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof LauncherWidgetView) {
                return (LauncherWidgetView) child;
            }
        }
        return null;
    }
}
