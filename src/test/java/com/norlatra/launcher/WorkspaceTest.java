/*
 * Robolectric tests of dragging on a workspace page. An icon dropped on another forms a folder,
 * and a folder dropped on an icon does not merge but lands in the first free cell. A cancelled
 * drag returns the icon to its cell. Positions are read from each view's CellLayout layout params
 * through cellOf and childAt, and the gestures come from LauncherTestSupport.
 */
package com.norlatra.launcher;

import static com.norlatra.launcher.LauncherTestSupport.app;
import static com.norlatra.launcher.LauncherTestSupport.cellCentre;
import static com.norlatra.launcher.LauncherTestSupport.centre;
import static com.norlatra.launcher.LauncherTestSupport.currentPage;
import static com.norlatra.launcher.LauncherTestSupport.icon;
import static com.norlatra.launcher.LauncherTestSupport.installApp;
import static com.norlatra.launcher.LauncherTestSupport.longPressAndDrag;
import static com.norlatra.launcher.LauncherTestSupport.placeIcon;
import static com.norlatra.launcher.LauncherTestSupport.startLauncher;
import static com.norlatra.launcher.LauncherTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {

    /**
     * Returns the view's cell column and row, taken from its CellLayout layout params.
     */
    private static int[] cellOf(View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        return new int[]{lp.cellX, lp.cellY};
    }

    @Test
    public void aFolderDroppedOnAnIconDoesNotMergeAndTakesTheFirstFreeCell() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        ComponentName beta = installApp("com.example.beta", "Beta", 0L);
        ComponentName gamma = installApp("com.example.gamma", "Gamma", 0L);
        Launcher launcher = startLauncher().get();
        CellLayout page = currentPage(launcher);
        BubbleTextView a = placeIcon(launcher, app(launcher, alpha), 0, 0);
        BubbleTextView b = placeIcon(launcher, app(launcher, beta), 1, 0);
        BubbleTextView c = placeIcon(launcher, app(launcher, gamma), 2, 0);
        // Alpha dropped on Beta at (1, 0) makes the folder that the next line expects in that
        // cell; the cast fails if anything else sits there.
        longPressAndDrag(launcher, a, cellCentre(launcher, 1, 0), 10, 40);
        FolderIcon folder = (FolderIcon) childAt(page, 1, 0);
        assertNotNull(folder);

        // The folder onto Gamma: Gamma stays, the folder goes to the first free cell (0, 0).
        longPressAndDrag(launcher, folder, cellCentre(launcher, 2, 0), 10, 40);
        assertSame(page, c.getParent());
        assertEquals(2, cellOf(c)[0]);
        assertSame(page, folder.getParent());
        assertEquals(0, cellOf(folder)[0]);
        assertEquals(0, cellOf(folder)[1]);
        assertEquals(View.VISIBLE, folder.getVisibility());
        // The folder still holds only Alpha and Beta, so Gamma did not join.
        assertEquals(2, folder.folderInfo.contents.size());
        // Beta lives inside the folder, not directly on the page.
        assertFalse(b.getParent() == page);
    }

    @Test
    public void aCancelledDragPutsTheIconBackWhereItWas() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0L);
        Launcher launcher = startLauncher().get();
        BubbleTextView a = icon(launcher, alpha);
        int[] was = cellOf(a);
        int[] from = centre(launcher, a);
        // The target is one column right and two rows down from the icon's cell.
        int[] to = cellCentre(launcher, was[0] + 1, was[1] + 2);
        LauncherTestSupport.downTime = SystemClock.uptimeMillis();
        touch(launcher, MotionEvent.ACTION_DOWN, from, 0);
        // The long click starts the drag while the finger is still down.
        a.performLongClick();
        // There are ten moves, each i tenths of the way, 40 ms apart, using integer division. For
        // example, from x 100 to 300 with i = 3 gives 100 + 200 * 3 / 10 = 160.
        for (int i = 1; i <= 10; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE,
                    new int[]{from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10}, i * 40);
        }
        assertTrue(launcher.dragController.isDragging());
        // The icon is hidden on the page while it is being dragged.
        assertEquals(View.INVISIBLE, a.getVisibility());
        // The gesture ends with a cancel rather than an up, at the target point.
        touch(launcher, MotionEvent.ACTION_CANCEL, to, 500);
        LauncherTestSupport.idle(3);

        assertFalse(launcher.dragController.isDragging());
        // After the cancel, the icon must be on the same page, shown again and in its old cell.
        assertSame(currentPage(launcher), a.getParent());
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(was[0], cellOf(a)[0]);
        assertEquals(was[1], cellOf(a)[1]);
    }

    /**
     * Returns the first child whose layout params start at (x, y), or null if none does; a
     * multi-cell item matches only at its top-left cell.
     */
    private static View childAt(CellLayout page, int x, int y) {
        for (int i = 0; i < page.getChildCount(); i++) {
            int[] cell = cellOf(page.getChildAt(i));
            if (cell[0] == x && cell[1] == y) {
                return page.getChildAt(i);
            }
        }
        return null;
    }
}
