/*
 * Checks that the widget-set preview fills its text views, using weather from a local HTTP server
 * and a battery level from sticky broadcasts. The weather JSON is fetched and saved into the
 * weather preferences before any preview is built, so each style reads stored data rather than the
 * network. The server's base URL reaches the app through the launcher.server system property,
 * which the finally block clears. Each style gets a fresh host activity, and empty texts from all
 * ten styles are collected before a single assertion.
 */
package app.weather.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlatra.launcher.WidgetPlacer;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WidgetWeatherActivity;
import com.widgetbox.lib.base.bean.WidgetCfgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetPreviewTest {

    /**
     * Walks the view tree depth first and adds the resource entry name of each visible TextView
     * that has an id and empty text; views without an id are skipped because they have no entry
     * name to report.
     */
    private static void emptyTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() == 0) {
            out.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                emptyTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Each of the ten widget-set styles fills every text its layout has (date, battery, RAM, calendar, weather). */
    @Test
    public void everyStyleFillsAllItsTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        HttpServer server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // Location 2643743 in unit F is fetched once and saved, so every style below finds the
            // same stored weather.
            String json = WeatherFetchTask.get(WidgetWeatherActivity.buildWeatherUrl("2643743", "F"));
            WidgetWeatherActivity.saveWeatherData(json, WidgetWeatherActivity.getWeatherPreferences(app).edit());
            WidgetWeatherActivity.getWeatherPreferences(app).edit().putString("location", "2643743").commit();
            // Sticky, so a receiver that a preview registers later still gets level 57 of scale
            // 100 at once.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
            List<String> problems = new ArrayList<>();
            for (int style = 1; style <= 10; style++) {
                // A new host per style keeps one style's views and receivers from affecting the
                // next.
                Activity host = Robolectric.buildActivity(Activity.class).setup().get();
                WidgetPreview preview = new WidgetPreview(host, style);
                WidgetCfgBean bean = new com.google.gson.Gson().fromJson(
                        "{\"category\":\"WidgetSet\",\"version\":1,\"type\":\"WidgetSet" + style + "\"}", WidgetCfgBean.class);
                preview.bindBean(bean);
                host.setContentView(preview);
                // The condition never holds, so this is only a pause that lets queued work fill
                // the texts.
                WidgetPlacer.waitFor(() -> false, 5);
                List<String> empty = new ArrayList<>();
                emptyTexts(preview, empty);
                if (!empty.isEmpty()) {
                    problems.add("WidgetSet" + style + ": " + empty);
                }
            }
            // Comparing against an empty list makes a failure print every style with its empty
            // texts, not just the first one.
            assertEquals(new ArrayList<String>(), problems);
        } finally {
            server.stop(0);
            System.clearProperty("launcher.server");
        }
    }

    /** The battery bars of style 3 follow the level back up after it dropped. */
    @Test
    public void batteryBarsComeBackWhenCharged() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetPreview preview = new WidgetPreview(host, 3);
        preview.bindBean(null);
        host.setContentView(preview);
        // The level drops to 20 and then rises to 90; the first bar must be visible again after
        // the rise.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        WidgetPlacer.waitFor(() -> false, 1);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 90).putExtra("scale", 100));
        WidgetPlacer.waitFor(() -> false, 1);
        assertEquals(View.VISIBLE, preview.findViewById(com.foldlauncher.launcher.R.id.battery_1).getVisibility());
    }
}
