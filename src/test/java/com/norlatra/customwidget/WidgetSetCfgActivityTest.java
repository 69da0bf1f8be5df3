/*
 * Opens the widget-set config screen by long-pressing a placed widget set and checks both outcomes
 * of its catalog load. With the local server running, the catalog lists ten styles, a tapped tile
 * downloads its pack into storage, and saving restyles the home widget. With nothing listening on
 * the port, the screen shows a network-error toast and stays open. In both cases the server URL
 * reaches the app through the launcher.server system property, which is cleared in a finally
 * block.
 */
package com.norlatra.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.weather.widget.WidgetPreview;

import com.foldlauncher.launcher.R;
import com.lib.request.PrefUtils;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.Calendar;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetSetCfgActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends the long press to the widget's first child; the started intent must name the config
     * screen, which is then built with that intent.
     */
    private WidgetSetCfgActivity openFromTheWidget(Launcher launcher, LauncherWidgetView widget) {
        widget.getChildAt(0).performLongClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a long press on the widget set opened nothing", intent);
        assertEquals(WidgetSetCfgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WidgetSetCfgActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out at 1080 by 4000 so enough rows exist for the wanted position; fails if
     * that position's holder was not created, and otherwise returns the tile's view.
     */
    private static View layoutAndGet(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position + " is not shown", holder);
        return holder.itemView;
    }

    /**
     * "Change Widget set" lists the catalog's styles; one picked downloads its pack, and
     * saved, the widget on the home screen takes that style with today's date.
     */
    @Test
    public void pickAndSaveAStyleRestylesTheHomeWidget() throws Exception {
        HttpServer server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Launcher launcher = WidgetPlacer.start().get();
            LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new WidgetSetWidget(launcher).getLabel(), 10);
            WidgetSetWrapView wrap = (WidgetSetWrapView) widget.getChildAt(0);
            // The current child is kept to show later that saving replaced it rather than changing
            // it in place.
            View before = wrap.getChildAt(0);

            WidgetSetCfgActivity screen = openFromTheWidget(launcher, widget);
            assertEquals("Change Widget set", String.valueOf(screen.binding.toolbar.getTitle()));
            assertTrue("the catalog never listed", WidgetPlacer.waitFor(() -> screen.getWidgetCfgBeans().size() == 10, 50));
            assertEquals(10, screen.binding.recyclerView.getAdapter().getItemCount());

            // Positions count from 0, so position 3 is the fourth tile, WidgetSet4.
            layoutAndGet(screen.binding.recyclerView, 3).findViewById(R.id.iv).performClick();
            assertTrue("the style was not selected", WidgetPlacer.waitFor(
                    () -> screen.getSelectBean() != null && "WidgetSet4".equals(screen.getSelectBean().getType()), 50));
            // The pack is expected under the widget_res storage dir at WidgetSet/WidgetSet4 and
            // must hold at least one file.
            File pack = new File(new File(PrefUtils.Companion.getStorageDir(screen, "widget_res"), "WidgetSet"), "WidgetSet4");
            assertTrue("the pack was not downloaded", pack.isDirectory() && pack.listFiles().length > 0);
            // Save must finish the screen; the pause that follows lets the home widget rebuild.
            screen.binding.btnSave.performClick();
            assertTrue(screen.isFinishing());
            WidgetPlacer.waitFor(() -> false, 1);

            assertEquals("WidgetSet4", wrap.getWidgetCfgBean().getType());
            View after = wrap.getChildAt(0);
            assertTrue(after != before);
            // The new child is a WidgetPreview. Its date text is year/month/day without zero
            // padding, with Calendar's zero-based month raised by one, so month index 0 prints as
            // 1.
            TextView date = ((WidgetPreview) after).content.findViewById(R.id.date_tv);
            Calendar now = Calendar.getInstance();
            assertEquals(now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.DAY_OF_MONTH),
                    date.getText().toString());
        } finally {
            server.stop(0);
            System.clearProperty("launcher.server");
        }
    }

    /** With the server down, "Change Widget set" shows the network-error message. */
    @Test
    public void serverDownShowsTheNetworkError() throws Exception {
        // Opens a socket on a free port and closes it at once, so nothing listens there and every
        // request fails to connect.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("launcher.server", "http://127.0.0.1:" + port);
        try {
            Launcher launcher = WidgetPlacer.start().get();
            LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new WidgetSetWidget(launcher).getLabel(), 10);
            WidgetSetCfgActivity screen = openFromTheWidget(launcher, widget);
            String error = screen.getString(R.string.widget_load_fail_network_error);
            // Polls up to 100 rounds until the latest toast reads the network-error string.
            assertTrue("no network error shown", WidgetPlacer.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 100));
            // After the failure the progress view is hidden and the screen stays open.
            assertEquals(View.GONE, screen.binding.progress.getVisibility());
            assertFalse(screen.isFinishing());
        } finally {
            System.clearProperty("launcher.server");
        }
    }
}
