/*
 * Robolectric tests of the icon-pack screen, fed by a local HTTP server on stubs/server-data, or
 * by an unreachable address for the error case. One test installs apps, long-presses the notes
 * icon and goes through Edit and the icon source list to the icon-pack screen. It feeds that
 * screen's result back to the launcher and waits for the home icon to change. pickAndApply is
 * shared by two tests: it waits for the catalog, lays out the grid by hand, picks the first icon
 * and applies it. Each test starts from LauncherTestSupport.freshProcess.
 */
package com.solririo.iconpack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.BubbleTextView;
import com.gardera.launcher.model.data.ItemInfo;
import com.norlatra.launcher.HomeScreenRun;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.LauncherTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class IconPackConfigActivityTest {

    /**
     * Polls up to 150 times, sleeping 100 ms of real time and then running the pending main-looper
     * tasks each round, so results posted from background threads get delivered; that is about 15
     * s at most before the final check fails with the given description.
     */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Depth-first search for a visible BubbleTextView whose ItemInfo intent names a package ending
     * in "." + label. For example, "notes" matches com.example.notes but not com.example.keynotes,
     * because the dot is required.
     */
    static BubbleTextView findIcon(View view, String label) {
        if (view instanceof BubbleTextView && view.getTag() instanceof ItemInfo && view.isShown()) {
            Intent intent = ((ItemInfo) view.getTag()).getIntent();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().endsWith("." + label)) {
                return (BubbleTextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BubbleTextView found = findIcon(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void freshProcess() {
        // Each test starts from a fresh launcher process state, so icons and settings from a
        // previous test do not carry over.
        LauncherTestSupport.freshProcess();
    }

    /** A long press released without moving, then the quick options' Edit: the icon options open. */
    private static void pressAndRelease(Launcher launcher, View icon) {
        // The icon's position is mapped into drag-layer coordinates and moved to its center,
        // because touch events are sent to the drag layer.
        int[] at = new int[2];
        LauncherFlags.mapCoordInAncestor(icon, launcher.dragLayer, at, false);
        at[0] += icon.getWidth() / 2;
        at[1] += icon.getHeight() / 2;
        long time = android.os.SystemClock.uptimeMillis();
        // The -1 entry is a marker in the sequence: a down event, then a long click, then an up at
        // the same point, so the press ends without any movement.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, -1, MotionEvent.ACTION_UP}) {
            if (action == -1) {
                icon.performLongClick();
                continue;
            }
            MotionEvent event = MotionEvent.obtain(time, time + 50, action, at[0], at[1], 0);
            launcher.dragLayer.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
        // After the press, the Edit entry of the quick options opens the icon options dialog.
        com.norlatra.launcher.LauncherTestSupport.tapQuickOption(launcher, "Edit");
    }

    /** Long-press a home icon, choose icon packs, pick a styled icon, apply: the home icon changes. */
    @Test
    public void iconPackIconReplacesTheHomeScreenIcon() throws Exception {
        HttpServer server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The first apps go to the dock, the others onto the home screen's pages.
            for (String name : new String[] {"alpha", "bravo", "charlie", "delta", "echo", "foxtrot", "notes"}) {
                HomeScreenRun.installApp("com.example." + name);
            }
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            View root = launcher.getWindow().getDecorView();
            waitFor("the notes icon on the home screen", () -> findIcon(root, "notes") != null);
            BubbleTextView icon = findIcon(root, "notes");
            // Index 1 of the compound drawables is the top one, which holds the icon image.
            Object before = icon.getCompoundDrawables()[1];

            pressAndRelease(launcher, icon);
            android.app.AlertDialog options = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            // The neutral button of the options dialog opens the list of icon sources.
            options.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
            Dialog sources = ShadowDialog.getLatestDialog();
            ListView list = ((androidx.appcompat.app.AlertDialog) sources).getListView();
            // Position 4 is the entry the test uses as the icon-pack source.
            list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
            ShadowLooper.idleMainLooper();

            // The icon-pack screen is started for a result, and that result is later handed back
            // to the launcher with receiveResult.
            ShadowActivity.IntentForResult request = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
            assertEquals(IconPackConfigActivity.class.getName(), request.intent.getComponent().getClassName());
            ShadowActivity shadowPacks = pickAndApply(request.intent);
            Shadows.shadowOf(launcher).receiveResult(request.intent, shadowPacks.getResultCode(), shadowPacks.getResultIntent());
            waitFor("the new home icon", () -> {
                BubbleTextView now = findIcon(root, "notes");
                // The icon counts as changed only when its top drawable is a different object from
                // the one read before the edit.
                return now != null && now.getCompoundDrawables()[1] != before;
            });
        } finally {
            System.clearProperty("launcher.server");
            server.stop(0);
        }
    }

    /** The icon-pack screen lists the packs of the catalog; a picked styled icon is returned on apply. */
    @Test
    public void pickedStyledIconIsReturnedOnApply() throws Exception {
        HttpServer server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            ComponentName app = new ComponentName("com.example.notes", "com.example.notes.MainActivity");
            ShadowActivity result = pickAndApply(new Intent(RuntimeEnvironment.getApplication(), IconPackConfigActivity.class)
                    .putExtra("source", icon).putExtra("origin", icon).putExtra("component_name", app));
            // The styled icon returned in the result must be a bitmap object other than the one
            // passed in.
            Bitmap styled = result.getResultIntent().getParcelableExtra("icon");
            assertNotNull(styled);
            assertNotSame(icon, styled);
            // The component name passed in must come back unchanged in the result.
            assertEquals(app, result.getResultIntent().getParcelableExtra("component_name"));
        } finally {
            System.clearProperty("launcher.server");
            server.stop(0);
        }
    }

    /** Lists the packs, picks the first styled icon and applies it; returns the finished screen. */
    static ShadowActivity pickAndApply(Intent intent) throws InterruptedException {
        IconPackConfigActivity packs = Robolectric.buildActivity(IconPackConfigActivity.class, intent).setup().get();
        RecyclerView grid = packs.findViewById(R.id.recycler_view);
        // The catalog served from stubs/server-data is expected to yield exactly four packs.
        waitFor("the icon packs", () -> packs.getItems().size() == 4);
        waitFor("the styled icons", () -> {
            // The grid is measured and laid out by hand at 1080 × 1920 on each poll so the
            // RecyclerView creates and binds its children; the wait ends once a child exists and
            // the adapter's first rendered icon is set.
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            return grid.getChildCount() > 0 && ((adapter.IconPackAdapter) grid.getAdapter()).getRendered().get(0) != null;
        });
        // Clicking the first grid item picks it, and a preview bitmap must exist before Apply is
        // clicked.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(packs.getPreviewBitmap());
        packs.findViewById(R.id.apply_button).performClick();
        assertTrue(packs.isFinishing());
        ShadowActivity shadowPacks = Shadows.shadowOf(packs);
        assertEquals(Activity.RESULT_OK, shadowPacks.getResultCode());
        return shadowPacks;
    }

    /** With no catalog to load, the screen shows the code's error toast and hides its loading view. */
    @Test
    public void failedLoadShowsTheErrorToast() throws Exception {
        // Port 1 on the local host is used so the catalog request fails.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        try {
            Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconPackConfigActivity.class)
                    .putExtra("source", icon).putExtra("origin", icon);
            IconPackConfigActivity packs = Robolectric.buildActivity(IconPackConfigActivity.class, intent).setup().get();
            String error = packs.getString(R.string.icon_pack_loading_error);
            waitFor("the error toast", () -> error.equals(ShadowToast.getTextOfLatestToast()));
            // After a failure, the loading view is hidden and the pack list stays empty.
            assertEquals(View.GONE, packs.findViewById(R.id.loading_view).getVisibility());
            assertTrue(packs.getItems().isEmpty());
        } finally {
            System.clearProperty("launcher.server");
        }
    }
}
