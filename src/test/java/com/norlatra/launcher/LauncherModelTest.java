/*
 * Checks the home-screen model against its stored favorites rows. Each test installs apps through
 * HomeScreenRun, starts a Launcher, and compares icon places (the container/screen/x/y strings
 * from place) with rows counted by storedRows. setUp calls newProcess, so each test starts with
 * the launcher's process-wide state unset. Tests that restart destroy the controller and call
 * newProcess again, so the second start loads from the store rather than from memory. start waits
 * only for a first icon; waitFor and waitForWorker cover the rest of the model's worker-thread
 * work.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.HomeScreenRun.icon;
import static com.norlatra.launcher.HomeScreenRun.icons;
import static com.norlatra.launcher.HomeScreenRun.installApp;
import static com.norlatra.launcher.HomeScreenRun.place;
import static com.norlatra.launcher.HomeScreenRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.gardera.launcher.model.data.ItemInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules the home screen rests on: loading the store, placing items, keeping places. */
@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * The application context, used for preferences, the content resolver and the model's calls.
     */
    private Context context;

    @Before
    public void setUp() {
        HomeScreenRun.newProcess();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Counts favorites rows matching an SQL selection, or all rows when it is null. The query goes
     * through the no-notify URI, and the cursor is closed by try-with-resources.
     */
    private int storedRows(String selection) {
        try (Cursor c = context.getContentResolver().query(FavoritesContract.contentUriNoNotify, null, selection, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void firstStartFillsTheDockThenThePagesRowByRowInLabelOrder() {
        // Set before the first start so the default layout uses a 2 by 2 page grid and a dock of
        // 3. The dock count is stored as a string, and the keys are spelt exactly as the launcher
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_desktop_grid_cloumn_size", 2).putInt("pref_desktop_grid_row_size", 2)
                .putString("pref_dock_icons", "3").commit();
        // Installed out of label order so the test proves placement sorts by label: alpha, bravo
        // and charlie fill the dock, delta to golf fill page 0, and hotel and india go to page 1.
        String[] labels = {"golf", "alpha", "echo", "charlie", "bravo", "delta", "foxtrot", "hotel", "india"};
        for (String label : labels) {
            installApp("com.example." + label);
        }
        Launcher launcher = HomeScreenRun.start().get();
        // start returns once any icon shows, so this waits until all nine are placed.
        waitFor(() -> icons(launcher).size() == labels.length);
        // The dock: its order is its screen id.
        assertEquals("-101/0/0/0", place(icon(launcher, "com.example.alpha")));
        assertEquals("-101/1/1/0", place(icon(launcher, "com.example.bravo")));
        assertEquals("-101/2/2/0", place(icon(launcher, "com.example.charlie")));
        // Two by two pages: four on the first, the rest on the next.
        assertEquals("-100/0/0/0", place(icon(launcher, "com.example.delta")));
        assertEquals("-100/0/1/0", place(icon(launcher, "com.example.echo")));
        assertEquals("-100/0/0/1", place(icon(launcher, "com.example.foxtrot")));
        assertEquals("-100/0/1/1", place(icon(launcher, "com.example.golf")));
        assertEquals("-100/1/0/0", place(icon(launcher, "com.example.hotel")));
        assertEquals("-100/1/1/0", place(icon(launcher, "com.example.india")));
        // Screen ids of zero or more are desktop pages; the dock's entries are keyed apart from
        // them.
        assertEquals(2, launcher.workspace.screenMap.keySet().stream().filter(id -> id >= 0).count());
        assertTrue(icon(launcher, "com.example.hotel").getParent() == launcher.workspace.screenMap.get(1L));

        // A new app takes the first free cell, a new page when all are full.
        assertArrayEquals(new long[]{1, 0, 1}, LauncherModel.findFreeCell(context));
    }

    @Test
    public void theDefaultLayoutIsPlacedOnlyOnce() {
        installApp("com.example.alpha");
        installApp("com.example.bravo");
        ActivityController<Launcher> controller = HomeScreenRun.start();
        ItemInfo item = (ItemInfo) icon(controller.get(), "com.example.alpha").getTag();
        // Deletes Alpha's row, leaving only Bravo's in the store once the launcher is destroyed.
        LauncherModel.removeItem(item.id, item, null);
        controller.pause().stop().destroy();
        assertEquals(1, storedRows(null));

        HomeScreenRun.newProcess();
        Launcher launcher = HomeScreenRun.start().get();
        // Alpha is still installed, yet it does not come back: the second load reads the store and
        // does not place the default layout again.
        assertNull(icon(launcher, "com.example.alpha"));
        assertEquals(1, icons(launcher).size());
        assertEquals(1, storedRows(null));
    }

    @Test
    public void loadingDropsRowsOfAppsNoLongerThereAndOfMissingFolders() {
        installApp("com.example.alpha");
        installApp("com.example.bravo");
        ActivityController<Launcher> controller = HomeScreenRun.start();
        // The launcher is destroyed before rows are written directly, so no running launcher
        // reacts to the insert.
        controller.pause().stop().destroy();
        // A row inside a folder that does not exist.
        ContentValues orphan = new ContentValues();
        orphan.put("title", "orphan");
        orphan.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.alpha",
                "com.example.alpha.MainActivity").toUri(0));
        // No folder row has this id, so the row belongs to a missing folder.
        orphan.put("container", 4242L);
        orphan.put("itemType", 0);
        orphan.put("screen", 0);
        orphan.put("cellX", 0);
        orphan.put("cellY", 0);
        orphan.put("spanX", 1);
        orphan.put("spanY", 1);
        context.getContentResolver().insert(FavoritesContract.contentUriNoNotify, orphan);
        // Three rows: one each for Alpha and Bravo, plus the orphan.
        assertEquals(3, storedRows(null));
        // Removed while the launcher did not run.
        HomeScreenRun.uninstallApp("com.example.bravo");

        HomeScreenRun.newProcess();
        Launcher launcher = HomeScreenRun.start().get();
        assertEquals(1, icons(launcher).size());
        assertNull(icon(launcher, "com.example.bravo"));
        // Both Bravo's row and the orphan are deleted on load, not only skipped, leaving Alpha's
        // row alone.
        assertEquals(1, storedRows(null));
    }

    @Test
    public void movedItemsKeepTheirNewPlaceAcrossStarts() {
        installApp("com.example.alpha");
        ActivityController<Launcher> controller = HomeScreenRun.start();
        ItemInfo item = (ItemInfo) icon(controller.get(), "com.example.alpha").getTag();
        // Moves the item to page 2, which did not exist, at cell 3/4. The reload below must create
        // that page to hold it.
        item.container = LauncherModel.CONTAINER_DESKTOP;
        item.screenId = 2;
        item.cellX = 3;
        item.cellY = 4;
        LauncherModel.updateItem(context, item);
        // The write is checked by polling because it lands in the store asynchronously.
        assertTrue(waitFor(() -> storedRows("screen=2 AND cellX=3 AND cellY=4 AND container=-100") == 1));
        controller.pause().stop().destroy();

        HomeScreenRun.newProcess();
        Launcher launcher = HomeScreenRun.start().get();
        assertEquals("-100/2/3/4", place(icon(launcher, "com.example.alpha")));
        assertTrue(icon(launcher, "com.example.alpha").getParent() == launcher.workspace.screenMap.get(2L));
    }

    @Test
    public void anUpdatedAppKeepsItsOneIconInItsPlace() {
        installApp("com.example.alpha");
        installApp("com.example.bravo");
        Launcher launcher = HomeScreenRun.start().get();
        String before = place(icon(launcher, "com.example.bravo"));
        // A removal then an addition, both marked as replacing, is how a package update arrives.
        // The model must neither drop nor duplicate Bravo's icon.
        for (String action : new String[]{Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            context.sendBroadcast(new Intent(action, android.net.Uri.fromParts("package", "com.example.bravo", null))
                    .putExtra(Intent.EXTRA_REPLACING, true));
        }
        HomeScreenRun.waitForWorker();
        assertEquals(1, HomeScreenRun.count(launcher, "com.example.bravo"));
        assertEquals(before, place(icon(launcher, "com.example.bravo")));
        assertEquals(2, icons(launcher).size());
        // Two rows: the update rewrote neither row nor added one.
        assertEquals(2, storedRows(null));
    }

    @Test
    public void hiddenAppsKeepTheirPlaceButShowNoIcon() {
        // The hidden list is a semicolon-terminated list of package names. Bravo's row stays
        // stored (two rows below) while its icon is not shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_hide_apps", "com.example.bravo;").commit();
        installApp("com.example.alpha");
        installApp("com.example.bravo");
        Launcher launcher = HomeScreenRun.start().get();
        HomeScreenRun.waitForWorker();
        assertEquals(1, icons(launcher).size());
        assertNull(icon(launcher, "com.example.bravo"));
        assertEquals(2, storedRows(null));
    }
}
