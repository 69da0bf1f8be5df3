/*
 * Robolectric tests for the launcher's built-in widgets. Each widget is placed from the long-press
 * widget list and must come back at the same size after the launcher is destroyed and started
 * again. A tap on the clock widget opens its style screen. A page with no room answers a widget
 * pick with the out-of-space toast. WidgetPlacer supplies the start, the long press, the list pick
 * and the page search, so each test reads as a user's steps followed by checks on views and layout
 * params.
 */
package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;
import com.norlatra.customwidget.clock.ClockSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetViewTest {

    /** Each built-in widget is added from the widget list at its size and comes back after a restart. */
    @Test
    public void eachBuiltInWidgetIsAddedFromTheListAndSurvivesARestart() {
        // WidgetPlacer.start accepts the terms, sets the activity up and idles the main looper ten
        // times with 100 ms sleeps, so the model has time to bind before widgets are added.
        ActivityController<Launcher> controller = WidgetPlacer.start();
        Launcher launcher = controller.get();
        List<CustomAppWidget> widgets = LauncherWidgetView.getCustomWidgets(launcher);
        for (int i = 0; i < widgets.size(); i++) {
            CustomAppWidget widget = widgets.get(i);
            // Widget i goes on its own new page with id 10 + i, so the widgets never compete for
            // cells and the restart check can find each one by that id.
            LauncherWidgetView view = WidgetPlacer.addFromList(launcher, widget.getLabel(), 10 + i);
            assertEquals(LauncherWidgetView.getKey(widget), view.widgetKey);
            assertSpan(widget, view);
        }
        // The first activity is destroyed before the second start, so the second run has to
        // rebuild its pages rather than reuse live views.
        controller.pause().stop().destroy();

        ActivityController<Launcher> again = WidgetPlacer.start();
        Launcher restarted = again.get();
        for (int i = 0; i < widgets.size(); i++) {
            CustomAppWidget widget = widgets.get(i);
            // 10L + i is the same page id that addFromList took as its long screenId; a null page
            // means the page itself was not kept.
            CellLayout page = Workspace.getScreenMap(restarted.workspace).get(10L + i);
            assertNotNull(widget.getLabel() + ": its page is gone after the restart", page);
            // findOnPage returns the first LauncherWidgetView child, which is enough because each
            // of these pages holds one widget.
            LauncherWidgetView view = WidgetPlacer.findOnPage(page);
            assertNotNull(widget.getLabel() + " is gone after the restart", view);
            assertEquals(LauncherWidgetView.getKey(widget), view.widgetKey);
            assertSpan(widget, view);
            // The widget's content view, not just its frame, must be shown after the reload.
            assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        }
    }

    /** The clock's style screen, opened with a tap on the clock widget, shows each style with the time. */
    @Test
    public void clockStyleScreenShowsEachStyleWithTheTime() {
        Launcher launcher = LauncherTestSupport.startLauncher().get();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, launcher.getString(R.string.clock_widget_title), 10);
        // Clicking the first child, the widget's content, is the tap that should start the style
        // screen.
        widget.getChildAt(0).performClick();
        // The start is read from the application's record of started activities and then built by
        // hand, since Robolectric does not launch it.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ClockSettingActivity> styles = Robolectric.buildActivity(ClockSettingActivity.class, started).setup();
        styles.windowFocusChanged(true);
        GridView grid = styles.get().findViewById(R.id.kk_clock_grid_view);
        // The grid's adapter gets up to 50 rounds of idle plus a 100 ms sleep, about five seconds,
        // to appear with exactly two styles.
        assertTrue("the styles never listed", WidgetPlacer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 50));
        for (int i = 0; i < 2; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            // The time must look like hours and minutes with one or two hour digits, as in "9:05"
            // or "21:30"; the date only has to be non-empty.
            assertTrue(((TextView) tile.findViewById(R.id.clock_time)).getText().toString().matches("\\d{1,2}:\\d{2}"));
            assertTrue(((TextView) tile.findViewById(R.id.clock_date)).getText().length() > 0);
        }
        styles.pause().stop().destroy();
    }

    /** A built-in widget picked for a page without room for it shows the "out of space" toast. */
    @Test
    public void aBuiltInWidgetWithNoRoomShowsTheOutOfSpaceToast() {
        ComponentName mail = LauncherTestSupport.installApp("com.example.mail", "Mail", 0L);
        Launcher launcher = LauncherTestSupport.startLauncher().get();
        CellLayout page = LauncherTestSupport.currentPage(launcher);
        // Every cell is taken but the one under the long press.
        int[] free = new int[2];
        Workspace workspace = launcher.workspace;
        // The workspace centre is moved into page coordinates by adding the workspace scroll and
        // taking off the page's left and top. For example, width 1080, scroll 1080 and page left
        // 1080 give x = 540 on the page.
        page.pointToCell(workspace.getWidth() / 2 + workspace.getScrollX() - page.getLeft(),
                workspace.getHeight() / 2 - page.getTop(), free);
        // A copy of the Mail icon goes into each cell not yet taken, skipping the cell under the
        // centre, so only that one cell stays free.
        for (int x = 0; x < page.mCountX; x++) {
            for (int y = 0; y < page.mCountY; y++) {
                if ((x != free[0] || y != free[1]) && !page.isOccupied(x, y)) {
                    LauncherTestSupport.placeIcon(launcher, LauncherTestSupport.app(launcher, mail), x, y);
                }
            }
        }
        // longPressWorkspace presses the same workspace centre, so the press lands on the one free
        // cell.
        AlertDialog list = WidgetPlacer.longPressWorkspace(launcher);
        String clock = launcher.getString(R.string.clock_widget_title);
        // The clock entry is found by its title among the dialog's items and clicked.
        shadowOf(list).clickOnItem(Arrays.asList(shadowOf(list).getItems()).indexOf(clock));
        ShadowLooper.idleMainLooper();
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
        // Besides showing the toast, the launcher must have placed nothing on the full page.
        assertNull(WidgetPlacer.findOnPage(page));
    }

    /**
     * Compares the widget's declared column and row span with the cell spans in its layout params;
     * the label in each message names the widget that failed.
     */
    private static void assertSpan(CustomAppWidget widget, View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        assertEquals(widget.getLabel(), widget.getSpanX(), lp.cellHSpan);
        assertEquals(widget.getLabel(), widget.getSpanY(), lp.cellVSpan);
    }
}
