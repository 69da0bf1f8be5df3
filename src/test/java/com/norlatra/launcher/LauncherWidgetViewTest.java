package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.gardera.launcher.widget.CustomAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetViewTest {

    /** Job 1: each built-in widget is added from the widget list at its size and comes back after a restart. */
    @Test
    public void eachBuiltInWidgetIsAddedFromTheListAndSurvivesARestart() {
        ActivityController<Launcher> controller = WidgetPlacer.start();
        Launcher launcher = controller.get();
        List<CustomAppWidget> widgets = LauncherWidgetView.getCustomWidgets(launcher);
        for (int i = 0; i < widgets.size(); i++) {
            CustomAppWidget widget = widgets.get(i);
            LauncherWidgetView view = WidgetPlacer.addFromList(launcher, widget.getLabel(), 10 + i);
            assertEquals(LauncherWidgetView.getKey(widget), view.widgetKey);
            assertSpan(widget, view);
        }
        controller.pause().stop().destroy();

        ActivityController<Launcher> again = WidgetPlacer.start();
        Launcher restarted = again.get();
        for (int i = 0; i < widgets.size(); i++) {
            CustomAppWidget widget = widgets.get(i);
            CellLayout page = Workspace.getScreenMap(restarted.workspace).get(10L + i);
            assertNotNull(widget.getLabel() + ": its page is gone after the restart", page);
            LauncherWidgetView view = WidgetPlacer.findOnPage(page);
            assertNotNull(widget.getLabel() + " is gone after the restart", view);
            assertEquals(LauncherWidgetView.getKey(widget), view.widgetKey);
            assertSpan(widget, view);
            assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        }
    }

    private static void assertSpan(CustomAppWidget widget, View view) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        assertEquals(widget.getLabel(), widget.getSpanX(), lp.cellHSpan);
        assertEquals(widget.getLabel(), widget.getSpanY(), lp.cellVSpan);
    }
}
