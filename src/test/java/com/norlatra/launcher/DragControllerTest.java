/*
 * Drives the home-screen drag controller with touch sequences in Robolectric and checks both the
 * views and the rows stored in the favorites provider. Two helpers are shared with the folder
 * tests: storedPlace reads an item's container and cell back from the provider, and lastFreeCell
 * picks a free cell to drop on. View state is asserted right after each gesture, while stored rows
 * are polled with waitFor. The tests cover moving an icon and showing it again in a fresh process,
 * removal by the drop-target bar or by a fling, the choice of drop target, a long press with no
 * motion, and turning to the next page at the right edge.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.advance;
import static com.norlatra.launcher.LauncherTestSupport.app;
import static com.norlatra.launcher.LauncherTestSupport.cellCentre;
import static com.norlatra.launcher.LauncherTestSupport.centre;
import static com.norlatra.launcher.LauncherTestSupport.currentPage;
import static com.norlatra.launcher.LauncherTestSupport.freshProcess;
import static com.norlatra.launcher.LauncherTestSupport.icon;
import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.longPressAndDrag;
import static com.norlatra.launcher.LauncherTestSupport.placeIcon;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.database.Cursor;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.model.data.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {

    /** The stored row of the item: {container, cellX, cellY}, or null when there is none. */
    static int[] storedPlace(Launcher launcher, long id) {
        // Queries by _id through the no-notify URI. A null cursor and a missing row both give
        // null, which the removal tests use to tell that a row was deleted.
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.contentUriNoNotify, null,
                "_id=?", new String[]{String.valueOf(id)}, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so the order of the query's columns does not matter,
            // and getColumnIndexOrThrow fails the test if a column is absent.
            return new int[]{c.getInt(c.getColumnIndexOrThrow("container")),
                    c.getInt(c.getColumnIndexOrThrow("cellX")), c.getInt(c.getColumnIndexOrThrow("cellY"))};
        }
    }

    /** The last free cell of the page, scanning from its end. */
    static int[] lastFreeCell(CellLayout page) {
        // Scans from the bottom row up and from right to left in each row. On a 4 by 4 page whose
        // only free cells are (0,3) and (3,3), it returns (3,3).
        for (int y = page.mCountY - 1; y >= 0; y--) {
            for (int x = page.mCountX - 1; x >= 0; x--) {
                if (!page.isOccupied(x, y)) {
                    return new int[]{x, y};
                }
            }
        }
        // A full page has no drop target, so the calling test cannot go on and fails here.
        throw new AssertionError("page full");
    }

    @Test
    public void anIconDraggedToAnotherCellStaysThereAfterARestart() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ActivityController<Launcher> controller = startLauncher();
        Launcher launcher = controller.get();
        BubbleTextView icon = icon(launcher, alpha);
        ItemInfo item = (ItemInfo) icon.getTag();
        CellLayout page = currentPage(launcher);
        // The target is picked before the drag, so the later assertions compare against a cell
        // known to be free at that moment.
        int[] target = lastFreeCell(page);

        longPressAndDrag(launcher, icon, cellCentre(launcher, target[0], target[1]), 10, 40);

        assertSame(page, icon.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(target[0], lp.cellX);
        assertEquals(target[1], lp.cellY);
        assertFalse(launcher.dragController.isDragging());
        // The view moves at once, but the stored row is polled until its cellX and cellY equal the
        // target.
        assertTrue(waitFor(() -> {
            int[] row = storedPlace(launcher, item.id);
            return row != null && row[1] == target[0] && row[2] == target[1];
        }));
        // After the move the row must hold container -100, the same value FolderIconTest expects
        // once an icon leaves a folder for the page.
        assertEquals(-100, storedPlace(launcher, item.id)[0]);

        // A new process reads the stored place and shows the icon there.
        controller.pause().stop().destroy();
        freshProcess();
        Launcher again = startLauncher().get();
        // getViewForId takes an int, so the long id is narrowed. The check is polled because the
        // view need not exist yet when startLauncher returns.
        assertTrue(waitFor(() -> again.workspace.getViewForId((int) item.id) != null));
        View shown = again.workspace.getViewForId((int) item.id);
        assertEquals(target[0], ((CellLayout.LayoutParams) shown.getLayoutParams()).cellX);
        assertEquals(target[1], ((CellLayout.LayoutParams) shown.getLayoutParams()).cellY);
    }

    @Test
    public void anIconDroppedOnRemoveOrFlungUpLeavesTheHomeScreen() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        Launcher launcher = startLauncher().get();
        // The bar starts INVISIBLE and must be INVISIBLE again after the drop.
        View bar = launcher.findViewById(R.id.search_drop_target_bar);
        View remove = launcher.findViewById(R.id.delete_target_text);
        assertNotNull("no drop-target bar", bar);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // A slow drag onto "remove" and a drop there.
        BubbleTextView icon = icon(launcher, alpha);
        ItemInfo item = (ItemInfo) icon.getTag();
        // Waiting for the row to exist first means the later null check can only pass through
        // deletion, not through a row that was never written.
        waitFor(() -> storedPlace(launcher, item.id) != null);
        longPressAndDrag(launcher, icon, centre(launcher, remove), 10, 100);
        // The clock is moved on so that work scheduled by the drop has run before the icon's
        // parent is checked.
        advance(1000);
        assertNull(icon.getParent());
        assertNull(launcher.workspace.getViewForId((int) item.id));
        assertTrue(waitFor(() -> storedPlace(launcher, item.id) == null));
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // A quick flick up from the bottom row, let go far below the bar.
        CellLayout page = currentPage(launcher);
        // Beta is placed in the bottom row, so the flick starts as far below the bar as the page
        // allows.
        BubbleTextView flung = placeIcon(launcher, app(launcher, beta), 0, page.mCountY - 1);
        ItemInfo flungItem = (ItemInfo) flung.getTag();
        waitFor(() -> storedPlace(launcher, flungItem.id) != null);
        int[] from = centre(launcher, flung);
        // The end point has the same x and lies 3 touch slops plus 30 pixels above the start. With
        // a slop of 16 that is 78 pixels up. The next assertion confirms the finger stays below
        // the bar's bottom, so only the fling can account for the removal.
        int[] to = {from[0], from[1] - 3 * launcher.dragController.touchSlop - 30};
        assertTrue(to[1] > bar.getBottom());
        longPressAndDrag(launcher, flung, to, 4, 8);
        advance(1000);
        assertNull(flung.getParent());
        assertTrue(waitFor(() -> storedPlace(launcher, flungItem.id) == null));
    }

    @Test
    public void theDropGoesToTheTargetUnderTheFingerThatTakesTheItem() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView icon = icon(launcher, alpha);
        DeleteDropTarget remove = (DeleteDropTarget) launcher.findViewById(R.id.delete_target_text);
        DragController controller = launcher.dragController;
        int[] onBar = centre(launcher, remove);
        int[] onPage = cellCentre(launcher, 1, 1);
        int[] out = new int[2];

        // A home-screen icon: the remove button over the page wins where both are.
        controller.startDrag(icon.getCompoundDrawables()[1] != null ? icon.getCompoundDrawables()[1]
                        : new android.graphics.drawable.ColorDrawable(), null, icon, onPage[0], onPage[1],
                launcher.workspace, (ItemInfo) icon.getTag(), null, null, 1f, 1f, new DragOptions());
        assertTrue(remove.isDropEnabled());
        // Two points are queried within one drag: the bar's centre yields the remove target and
        // cell (1,1) yields the workspace, so the result depends on the point.
        assertSame(remove, controller.findDropTarget(onBar[0], onBar[1], out));
        assertSame(launcher.workspace, controller.findDropTarget(onPage[0], onPage[1], out));
        // Ending the drag without a drop leaves the icon on the current page.
        controller.endDrag();
        assertFalse(controller.isDragging());
        assertSame(icon.getParent(), currentPage(launcher));

        // A drawer app has no row to remove: the button stays off and takes no drop (the bar's
        // place is above the page).
        AppInfo drawerApp = app(launcher, alpha);
        // No source view is passed, and the item is the drawer's AppInfo rather than a home-screen
        // tag.
        controller.startDrag(new android.graphics.drawable.ColorDrawable(), null, null, onPage[0], onPage[1],
                launcher.workspace, drawerApp, null, null, 1f, 1f, new DragOptions());
        assertFalse(remove.isDropEnabled());
        assertEquals(View.GONE, remove.getVisibility());
        // With remove disabled and GONE, the bar's point returns no target at all.
        assertNull(controller.findDropTarget(onBar[0], onBar[1], out));
        controller.endDrag();
    }

    @Test
    public void aLongPressLetGoWithoutMovingOpensTheQuickOptionsAndMovesNothing() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView icon = icon(launcher, alpha);
        CellLayout.LayoutParams before = (CellLayout.LayoutParams) icon.getLayoutParams();
        int x = before.cellX;
        int y = before.cellY;

        // The drop point is the icon's own centre. The test then expects the quick options to be
        // open, the icon in its old cell, and no drag in progress.
        longPressAndDrag(launcher, icon, centre(launcher, icon), 1, 50);

        assertTrue("no quick options", LauncherTestSupport.quickOptions(launcher).isOpen());
        assertSame(currentPage(launcher), icon.getParent());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(x, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellX);
        assertEquals(y, ((CellLayout.LayoutParams) icon.getLayoutParams()).cellY);
        assertFalse(launcher.dragController.isDragging());
    }

    @Test
    public void anIconHeldAtTheRightEdgeGoesOnToTheNextPage() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView icon = icon(launcher, alpha);
        ItemInfo item = (ItemInfo) icon.getTag();
        // A second page, holding Beta.
        ShortcutInfoTag other = new ShortcutInfoTag(app(launcher, beta));
        // Beta is added to the model on screen 1 at cell (0,0) and then bound, which gives the
        // workspace two pages. The layout call gives the pages sizes before the edge touch is
        // sent.
        LauncherModel.addItem(launcher, other, LauncherModel.CONTAINER_DESKTOP, 1L, 0, 0);
        java.util.ArrayList<Object> items = new java.util.ArrayList<>();
        items.add(other);
        launcher.bindItems(items, 0, 1, false);
        LauncherTestSupport.layout(launcher);
        assertEquals(2, launcher.workspace.getChildCount());
        assertEquals(0, launcher.workspace.getCurrentPage());

        int[] from = centre(launcher, icon);
        // The edge point is 2 pixels inside the right side of the drag layer, at the icon's
        // height.
        int[] edge = {launcher.dragLayer.getWidth() - 2, from[1]};
        // All the touch events of this gesture share one down time, set here before the first
        // event.
        LauncherTestSupport.downTime = android.os.SystemClock.uptimeMillis();
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_DOWN, from, 0);
        icon.performLongClick();
        // Ten moves step evenly toward the edge, 40 ms apart. Step i is at from + (edge - from) *
        // i / 10, so with a start x of 100 and an edge x of 1078, step 5 is at 589.
        for (int i = 1; i <= 10; i++) {
            LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_MOVE,
                    new int[]{from[0] + (edge[0] - from[0]) * i / 10, from[1]}, i * 40);
            advance(16);
        }
        // A last move holds the finger at the edge. After 1500 ms the workspace must have switched
        // to page 1.
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_MOVE, edge, 500);
        advance(1500);
        assertEquals(1, launcher.workspace.getCurrentPage());
        // A drawn frame plays the page turn (Robolectric draws nothing by itself).
        launcher.workspace.computeScroll();
        // After one computeScroll, the scroll must equal one workspace width, which is where page
        // 1 begins.
        assertEquals(launcher.workspace.getWidth(), launcher.workspace.getScrollX());
        int[] target = cellCentre(launcher, 2, 2);
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_MOVE, target, 2100);
        advance(16);
        // Dropping on cell (2,2) of page 1 updates the item's screenId, cellX and cellY in memory
        // at once, while the stored row is polled afterwards.
        LauncherTestSupport.touch(launcher, android.view.MotionEvent.ACTION_UP, target, 2200);
        LauncherTestSupport.idle(3);

        assertSame(launcher.workspace.getChildAt(1), icon.getParent());
        assertEquals(1L, item.screenId);
        assertEquals(2, item.cellX);
        assertEquals(2, item.cellY);
        assertTrue(waitFor(() -> {
            int[] row = storedPlace(launcher, item.id);
            return row != null && row[1] == 2 && row[2] == 2;
        }));
    }
}
