/*
 * Checks home-screen folders. Dropping one icon on another makes a FolderIcon in the target's
 * cell, and the folder then takes more items, opens, is renamed, gives items back, reorders them
 * and is shown again by a second launcher. The tests reuse storedPlace and lastFreeCell from
 * DragControllerTest to read provider rows, where an item in a folder has the folder's id as its
 * container. View and model state are asserted right after each gesture, while stored rows and
 * titles are polled with waitFor.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.DragControllerTest.lastFreeCell;
import static com.norlatra.launcher.DragControllerTest.storedPlace;
import static com.norlatra.launcher.LauncherTestSupport.advance;
import static com.norlatra.launcher.LauncherTestSupport.cellCentre;
import static com.norlatra.launcher.LauncherTestSupport.centre;
import static com.norlatra.launcher.LauncherTestSupport.currentPage;
import static com.norlatra.launcher.LauncherTestSupport.icon;
import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.layout;
import static com.norlatra.launcher.LauncherTestSupport.longPressAndDrag;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.touch;
import static com.norlatra.launcher.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardera.launcher.model.data.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderIconTest {

    /**
     * Finds a FolderIcon by its cell. Other children at that cell are skipped, and no match fails
     * the test, so callers can cast the result.
     */
    private static View folderAt(CellLayout page, int x, int y) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (child instanceof FolderIcon && lp.cellX == x && lp.cellY == y) {
                return child;
            }
        }
        throw new AssertionError("no folder at " + x + "," + y);
    }

    /**
     * Reads the title column of the row with this id, giving null when there is no cursor or no
     * row. It is used to poll for the saved folder name.
     */
    private static String storedTitle(Launcher launcher, long id) {
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUriNoNotify, null,
                "_id=?", new String[]{String.valueOf(id)}, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("title")) : null;
        }
    }

    @Test
    public void anIconDroppedOnAnotherMakesAFolderThatOpensRenamesAndGivesAnAppBack() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        ComponentName gamma = installApp("com.example.gamma", "Gamma", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView a = icon(launcher, alpha);
        BubbleTextView b = icon(launcher, beta);
        BubbleTextView c = icon(launcher, gamma);
        ItemInfo itemA = (ItemInfo) a.getTag();
        ItemInfo itemB = (ItemInfo) b.getTag();
        ItemInfo itemC = (ItemInfo) c.getTag();
        CellLayout page = currentPage(launcher);
        CellLayout.LayoutParams lpB = (CellLayout.LayoutParams) b.getLayoutParams();
        int bx = lpB.cellX;
        int by = lpB.cellY;

        // Alpha onto Beta: a folder takes Beta's cell and holds both.
        longPressAndDrag(launcher, a, cellCentre(launcher, bx, by), 10, 40);
        FolderIcon folderIcon = null;
        // The loop keeps the last FolderIcon it meets, and the next assertions check that it sits
        // in Beta's cell.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof FolderIcon) {
                folderIcon = (FolderIcon) page.getChildAt(i);
            }
        }
        assertNotNull("no folder on the page", folderIcon);
        // Copied to a variable that is never reassigned, so the lambdas below can capture it,
        // which the loop variable does not allow.
        FolderIcon folder = folderIcon;
        assertEquals(bx, ((CellLayout.LayoutParams) folder.getLayoutParams()).cellX);
        assertEquals(by, ((CellLayout.LayoutParams) folder.getLayoutParams()).cellY);
        assertNull(a.getParent());
        assertNull(b.getParent());
        assertEquals(2, folder.folderInfo.contents.size());
        assertTrue(waitFor(() -> {
            int[] rowA = storedPlace(launcher, itemA.id);
            int[] rowB = storedPlace(launcher, itemB.id);
            // Both stored rows must name the folder's id as their container.
            return rowA != null && rowB != null && rowA[0] == folder.folderInfo.id && rowB[0] == folder.folderInfo.id;
        }));

        // Its preview draws the items over the icon.
        layout(launcher);
        assertNotNull(folder.preview);
        // Math.max keeps the bitmap at least 1 by 1 pixel, because createBitmap rejects a zero
        // width or height.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, folder.getWidth()), Math.max(1, folder.getHeight()), Bitmap.Config.ARGB_8888);
        folder.draw(new Canvas(picture));

        // Gamma held over the folder opens its ring; let go there, it joins the folder.
        int[] from = centre(launcher, c);
        int[] to = cellCentre(launcher, bx, by);
        // The gesture is sent by hand so the finger can rest on the folder. Ten moves arrive over
        // 400 ms, then a hold at the target at 480 ms, and the clock moves on 500 ms. After that,
        // ringSize must be above 0.
        LauncherTestSupport.downTime = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, from, 0);
        c.performLongClick();
        for (int i = 1; i <= 10; i++) {
            // Step i lies i tenths of the way from Gamma's centre to the folder's cell on both
            // axes. For a start of (100, 500) and a target of (300, 200), step 3 is at (160, 410).
            touch(launcher, MotionEvent.ACTION_MOVE,
                    new int[]{from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10}, i * 40);
        }
        touch(launcher, MotionEvent.ACTION_MOVE, to, 480);
        advance(500);
        assertTrue("the ring did not open", folder.ringAnimator.ringSize > 0);
        // The up comes after the ring opened, so it is a drop onto the folder.
        touch(launcher, MotionEvent.ACTION_UP, to, 1000);
        LauncherTestSupport.idle(3);
        assertEquals(3, folder.folderInfo.contents.size());
        assertTrue(folder.folderInfo.contents.contains(itemC));
        assertNull(c.getParent());

        // A tap opens it with its three apps; a new name stays once it is closed.
        folder.performClick();
        // Folder.getOpen must return this icon's own folder.
        assertSame(folder.folder, Folder.getOpen(launcher));
        assertEquals(3, folder.folder.itemViews.size());
        // The name is typed into the open folder's field. Back closes the folder, and then both
        // the label and the stored title must read Games.
        folder.folder.folderName.setText("Games");
        launcher.onBackPressed();
        assertNull(Folder.getOpen(launcher));
        assertEquals("Games", folder.label.getText().toString());
        assertTrue(waitFor(() -> "Games".equals(storedTitle(launcher, folder.folderInfo.id))));

        // A long press let go without moving opens its quick options, titled with its name.
        longPressAndDrag(launcher, folder, centre(launcher, folder), 1, 50);
        android.widget.TextView title = LauncherTestSupport.quickOptions(launcher)
                .findViewById(com.foldlauncher.launcher.R.id.quickoption_title_text);
        assertEquals("Games", title.getText().toString());
        launcher.onBackPressed();
        // Time is moved on so that closing the quick options has finished before the folder is
        // opened again.
        advance(500);

        // Alpha dragged out of the open folder to a free cell lands there on the page.
        folder.performClick();
        // Layout is run so the open folder's item views have positions for centre to read.
        layout(launcher);
        View alphaInFolder = null;
        for (View v : folder.folder.itemViews) {
            // The comparison is by identity: the tag is the same ItemInfo object Alpha had on the
            // page.
            if (v.getTag() == itemA) {
                alphaInFolder = v;
            }
        }
        assertNotNull(alphaInFolder);
        int[] free = lastFreeCell(page);
        // Dragging the item out to a free page cell closes the folder and leaves it with 2 items.
        longPressAndDrag(launcher, alphaInFolder, cellCentre(launcher, free[0], free[1]), 10, 40);
        advance(500);
        assertNull(Folder.getOpen(launcher));
        assertEquals(2, folder.folderInfo.contents.size());
        assertFalse(folder.folderInfo.contents.contains(itemA));
        View out = launcher.workspace.getViewForId((int) itemA.id);
        assertNotNull("Alpha is not on the page", out);
        assertEquals(free[0], ((CellLayout.LayoutParams) out.getLayoutParams()).cellX);
        assertEquals(free[1], ((CellLayout.LayoutParams) out.getLayoutParams()).cellY);
        assertTrue(waitFor(() -> {
            int[] row = storedPlace(launcher, itemA.id);
            // The row must go back to container -100 with the drop cell, the same form
            // DragControllerTest checks for a page icon.
            return row != null && row[0] == -100 && row[1] == free[0] && row[2] == free[1];
        }));
    }

    @Test
    public void anItemDraggedWithinTheOpenFolderTakesTheNewPlaceInItsOrder() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        ComponentName gamma = installApp("com.example.gamma", "Gamma", 0L);
        Launcher launcher = startLauncher().get();
        // The three icons sit side by side in row 0, at columns 0, 1 and 2, so both drops land on
        // Beta at (1,0).
        BubbleTextView a = LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, alpha), 0, 0);
        BubbleTextView b = LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, beta), 1, 0);
        BubbleTextView c = LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, gamma), 2, 0);
        ItemInfo itemA = (ItemInfo) a.getTag();
        ItemInfo itemB = (ItemInfo) b.getTag();
        ItemInfo itemC = (ItemInfo) c.getTag();
        longPressAndDrag(launcher, a, cellCentre(launcher, 1, 0), 10, 40);
        longPressAndDrag(launcher, c, cellCentre(launcher, 1, 0), 10, 40);
        FolderIcon folder = (FolderIcon) folderAt(currentPage(launcher), 1, 0);
        // Contents follow the order of arrival: Beta, the drop target, comes first, then Alpha and
        // Gamma in the order they were dropped.
        assertEquals(java.util.Arrays.asList(itemB, itemA, itemC), new java.util.ArrayList<>(folder.folderInfo.contents));

        folder.performClick();
        layout(launcher);
        View first = folder.folder.itemViews.get(0);
        View last = folder.folder.itemViews.get(2);
        // The first item is dragged onto the last. The list goes from B, A, C to A, C, B: the
        // dragged item ends up last and the others move up one place.
        longPressAndDrag(launcher, first, centre(launcher, last), 10, 40);

        assertSame(folder.folder, Folder.getOpen(launcher));
        // A drag within the folder leaves it open.
        assertEquals(java.util.Arrays.asList(itemA, itemC, itemB), new java.util.ArrayList<>(folder.folderInfo.contents));
        assertTrue(waitFor(() -> {
            int[] row = storedPlace(launcher, itemB.id);
            // Beta's row keeps the folder as its container and gets cellX 2, its new index in the
            // list.
            return row != null && row[0] == folder.folderInfo.id && row[1] == 2;
        }));
    }

    @Test
    public void aFolderComesBackAfterANewProcess() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView a = LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, alpha), 0, 1);
        LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, beta), 1, 1);
        longPressAndDrag(launcher, a, cellCentre(launcher, 1, 1), 10, 40);
        FolderInfo2 made = ((FolderIcon) folderAt(currentPage(launcher), 1, 1)).folderInfo;
        // The worker is waited on so the folder and its items are stored before a second launcher
        // is started and expected to show the same folder.
        HomeScreenRun.waitForWorker();

        Launcher again = startLauncher().get();
        // The page is looked up by the folder's stored screenId through getScreenMap, rather than
        // by taking the current page.
        FolderIcon folder = (FolderIcon) folderAt(Workspace.getScreenMap(again.workspace).get(made.screenId), 1, 1);
        assertEquals(made.id, folder.folderInfo.id);
        assertEquals(2, folder.folderInfo.contents.size());
        folder.performClick();
        assertSame(folder.folder, Folder.getOpen(again));
        assertEquals(2, folder.folder.itemViews.size());
    }

    @Test
    public void anIconDroppedOnARowZeroIconInTheMiddleMakesAFolder() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        Launcher launcher = startLauncher().get();
        CellLayout page = currentPage(launcher);
        // This is the column just left of the middle: with 4 columns it is 1, and with 5 columns
        // it is also 1.
        int column = page.mCountX / 2 - 1;
        BubbleTextView a = LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, alpha), column, 2);
        LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, beta), column, 0);
        // Let go on the icon's side towards the middle of the screen.
        int[] to = cellCentre(launcher, column, 0);
        // The point moves right by 3/8 of a cell width from Beta's centre. On a 1080-pixel page
        // with 4 columns that is 270 * 3 / 8 = 101 pixels, still inside Beta's cell and towards
        // the page's middle.
        to[0] += page.getWidth() / page.mCountX * 3 / 8;
        longPressAndDrag(launcher, a, to, 10, 40);
        // A drop at that point still makes a two-item folder in Beta's cell.
        assertEquals(2, ((FolderIcon) folderAt(page, column, 0)).folderInfo.contents.size());
    }
}
