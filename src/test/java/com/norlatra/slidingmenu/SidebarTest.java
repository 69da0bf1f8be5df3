/*
 * Robolectric tests for the swipe-out sidebar: they drag across the SlidingMenu the launcher
 * holds, run its slide animation by advancing the main looper and drawing frames, and check
 * whether the menu is open and how far the view above it has scrolled. A back key or a left swipe
 * closes the menu. A simulated flat hinge, passed to the launcher's folding-feature handler,
 * narrows the menu to half the width. The fold state is static, so an @After method resets it
 * between tests. drag and frames are package-visible helpers, so other tests in the package can
 * reuse them.
 */
package com.norlatra.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

    /** The fold state is kept for the process; the next test starts unfolded-unknown again. */
    @org.junit.After
    public void forgetFold() {
        // BillingUtils.foldingFeature is static and survives between tests in the same process, so
        // it is cleared after each test.
        common.BillingUtils.foldingFeature = null;
    }

    /** A swipe right opens the sidebar over the home screen, back closes it; unfolded, it takes half the width. */
    @Test
    public void swipeOpensSidebarBackClosesItUnfoldedHalfWidth() {
        Launcher launcher = Screens.startLauncher();
        // The launcher keeps the SlidingMenu as the second element of slidingHelper.
        SlidingMenu menu = (SlidingMenu) launcher.slidingHelper.second;
        assertFalse(menu.isMenuShowing());
        assertNotNull(launcher.sideBarFragment);

        // A drag from 10 px to 10 px short of the right edge is a full-width right swipe.
        drag(menu, 10, menu.getWidth() - 10);
        frames(menu);
        assertTrue("the swipe did not open the sidebar", menu.isMenuShowing());
        assertTrue(launcher.sideBarFragment.getView().isShown());
        // While the menu is open, the view above scrolls left by the menu's width, so its scroll
        // is the negative of that width.
        assertEquals(-menu.behindView.menuWidth(), menu.viewAbove.getScrollX());

        // onKeyUp returns true when the launcher handles back, here by closing the menu.
        assertTrue(launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        frames(menu);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, menu.viewAbove.getScrollX());

        launcher.adjustForFoldingFeature(new WindowLayoutInfo(Collections.singletonList(new Flat())));
        Screens.settle();
        // With the hinge, the menu takes the larger half. For an odd width such as 1081, 1081 -
        // 540 = 541.
        assertEquals(menu.getWidth() - menu.getWidth() / 2, menu.behindView.menuWidth());
    }

    /** The open sidebar fills the screen, and a left swipe anywhere on it closes it. */
    @Test
    public void leftSwipeClosesTheOpenSidebar() {
        Launcher launcher = Screens.startLauncher();
        SlidingMenu menu = (SlidingMenu) launcher.slidingHelper.second;
        drag(menu, 10, menu.getWidth() - 10);
        frames(menu);
        assertTrue(menu.isMenuShowing());
        // With no fold information the menu spans the whole width.
        assertEquals(menu.getWidth(), menu.behindView.menuWidth());

        drag(menu, menu.getWidth() - 10, 10);
        frames(menu);
        assertFalse("the left swipe did not close the sidebar", menu.isMenuShowing());
        assertEquals(0, menu.viewAbove.getScrollX());
    }

    /** Lets the slide run: time passes and the screen draws its frames. */
    static void frames(android.view.View view) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            view.draw(new android.graphics.Canvas(bitmap));
        }
    }

    /**
     * Sends a touch-down, then five moves at equal fifths of the distance 20 ms apart, then an up
     * at 400 ms, all at mid-height. For 10 → 1070 the moves land at 222, 434, 646, 858 and 1070,
     * then the looper runs the posted work.
     */
    static void drag(android.view.View view, float fromX, float toX) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, toX, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** An unfolded (flat) hinge down the middle. */
    public static final class Flat implements FoldingFeature {
        @Override
        public Rect getBounds() {
            return new Rect(540, 0, 540, 1920);
        }

        @Override
        public boolean isSeparating() {
            return false;
        }

        @Override
        public OcclusionType getOcclusionType() {
            return OcclusionType.NONE;
        }

        @Override
        public Orientation getOrientation() {
            return Orientation.VERTICAL;
        }

        @Override
        public State getState() {
            return State.FLAT;
        }
    }
}
