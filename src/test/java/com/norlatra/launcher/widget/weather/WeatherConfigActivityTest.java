/*
 * Tests the weather widget's configuration flow against a local HTTP server that serves stub data.
 * Before each test the server starts on a free port and its base URL goes into the launcher.server
 * system property, and after each test both are removed again. The first test goes from the widget
 * on the home screen to the config screen, then to the weather search screen, then back to the
 * config screen to pick a style. It checks that the widget follows each choice. The second test
 * serves an edited copy of the style catalog to check that fresh styles replace cached ones of the
 * same count. Background work is awaited with WidgetPlacer.waitFor polls.
 */
package com.norlatra.launcher.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.WeatherDateWidget;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherConfigActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // on the next line.
        server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps later tests from reaching a server that has already been
        // stopped.
        System.clearProperty("launcher.server");
    }

    /**
     * Runs one search and returns once the message no longer shows the "searching" text, whether
     * the search found results or showed an error.
     */
    static void search(WidgetWeatherActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.weather_search_edit)).setText(text);
        screen.findViewById(R.id.weather_search_button).performClick();
        TextView message = screen.findViewById(R.id.weather_search_message);
        String searching = screen.getString(R.string.weather_searching);
        // contentEquals compares the CharSequence the TextView holds without first turning it into
        // a String.
        assertTrue("the search never ended", WidgetPlacer.waitFor(() -> !searching.contentEquals(message.getText()), 50));
    }

    /**
     * A RecyclerView makes view holders only during layout, so the list is measured and laid out
     * at an exact 1080 by 1920 size first. A position that does not fit in that area has no
     * holder, and the assertion fails.
     */
    private static View layoutAndGet(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position + " is not shown", holder);
        return holder.itemView;
    }

    /**
     * From the widget, the config screen lists the styles; its preview opens the weather
     * screen, where an unknown city is said not found and a found one is picked; a style picked
     * (its pack downloaded) and OK restyle the widget on the home screen for that place.
     */
    @Test
    public void searchPickCityAndStyleAndTheWidgetFollows() {
        Launcher launcher = WidgetPlacer.start().get();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new WeatherDateWidget(launcher).getLabel(), 10);
        WeatherDateClockView home = (WeatherDateClockView) widget.getChildAt(0);
        home.performClick();
        // The click starts the config screen through the application, so the intent is read from
        // the application's shadow.
        Intent configIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherConfigActivity.class.getName(), configIntent.getComponent().getClassName());
        // The config intent carries the widget's id under "widget_id", and -1 is returned only if
        // that extra is missing.
        assertEquals(widget.widgetId, configIntent.getIntExtra("widget_id", -1));

        ActivityController<WeatherConfigActivity> controller = Robolectric.buildActivity(WeatherConfigActivity.class, configIntent).setup();
        WeatherConfigActivity config = controller.get();
        // The stub catalog holds three styles, and up to 50 polls are given for them to load.
        assertTrue("the styles never listed", WidgetPlacer.waitFor(() -> config.adapter.getItemCount() == 3, 50));

        config.getBinding().weatherPreview.performClick();
        Intent weatherIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), weatherIntent.getComponent().getClassName());
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class, weatherIntent).setup().get();
        // "Atlantis" is not in the stub data, so the search ends with the not-found message that
        // names the query.
        search(screen, "Atlantis");
        assertEquals(screen.getString(R.string.weather_city_not_found, "Atlantis"),
                ((TextView) screen.findViewById(R.id.weather_search_message)).getText().toString());
        search(screen, "Paris");
        ListView results = screen.findViewById(R.id.weather_search_list);
        // "Paris" matches exactly one place in the stub data.
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).findViewById(R.id.setting_search_label_location).performClick();
        assertTrue("no weather came", WidgetPlacer.waitFor(() -> screen.weatherInfo.temperature != null, 50));
        // Picking the place already relabels the home widget before any style is chosen or OK is
        // pressed.
        assertEquals("Paris", ((TextView) home.findViewById(R.id.wdc_location)).getText().toString());

        // Tile 1 is expected to be the "Paper" style, whose pack is downloaded before it counts as
        // selected.
        layoutAndGet(config.getBinding().recyclerView, 1).performClick();
        assertTrue("the style was not applied", WidgetPlacer.waitFor(
                () -> config.selectedBean != null && "Paper".equals(config.selectedBean.getName()), 50));
        config.getBinding().ok.performClick();
        assertTrue(config.isFinishing());
        // The condition never holds, so this call only waits through its single poll and lets
        // pending work reach the widget; its result is ignored.
        WidgetPlacer.waitFor(() -> false, 1);

        assertNotNull(home.config);
        assertEquals("Paper", home.config.getName());
        TextView location = home.findViewById(R.id.wdc_location);
        assertEquals("Paris", location.getText().toString());
        // The text colour #222222 comes from the Paper style, while the place name stays as it was
        // picked.
        assertEquals(Color.parseColor("#222222"), location.getCurrentTextColor());
    }

    /**
     * Styles the server changed since the last visit, as many as before, replace the cached
     * ones the config screen shows first.
     */
    @Test
    public void changedStylesOfTheSameCountReplaceTheCachedOnes() throws Exception {
        // The catalog is copied into a temporary folder so it can be edited between the two visits
        // without touching the shared stub data.
        File catalog = new File(Files.createTempDirectory("server-data").toFile(), "catalogs/weather_cfg.json");
        catalog.getParentFile().mkdirs();
        String json = new String(Files.readAllBytes(new File("stubs/server-data/catalogs/weather_cfg.json").toPath()), StandardCharsets.UTF_8);
        Files.write(catalog.toPath(), json.getBytes(StandardCharsets.UTF_8));
        server.stop(0);
        // The server is restarted on the folder above "catalogs", so the request path to the
        // catalog stays the same as with the stub folder.
        server = LocalServer.start(0, catalog.getParentFile().getParentFile());
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // The first visit loads three styles and leaves them in the cache for the second visit.
        WeatherConfigActivity first = Robolectric.buildActivity(WeatherConfigActivity.class).setup().get();
        assertTrue("the styles never listed", WidgetPlacer.waitFor(() -> first.adapter.getItemCount() == 3, 50));

        // Renaming one style while keeping three entries tests the case where the count alone
        // cannot show that anything changed.
        Files.write(catalog.toPath(), json.replace("\"Night\"", "\"Storm\"").getBytes(StandardCharsets.UTF_8));
        // Only create runs here, so the cached styles can be seen before the rest of the lifecycle
        // starts.
        ActivityController<WeatherConfigActivity> controller = Robolectric.buildActivity(WeatherConfigActivity.class).create();
        WeatherConfigActivity second = controller.get();
        // The UI thread shows the cached styles as soon as they come, before the server answers.
        for (long end = System.currentTimeMillis() + 5000; second.cfgBeans.isEmpty() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
        }
        controller.start().resume().visible();
        // Index 2 is where the renamed style is expected once the server's list replaces the
        // cached one.
        assertTrue("the changed styles were not shown", WidgetPlacer.waitFor(
                () -> second.cfgBeans.size() == 3 && "Storm".equals(second.cfgBeans.get(2).getName()), 30));
    }
}
