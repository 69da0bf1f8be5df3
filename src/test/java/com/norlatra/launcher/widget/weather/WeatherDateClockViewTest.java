/*
 * Checks that the weather-date widget shows the date, temperature, place and icon of the
 * configured place, and that it fetches fresh weather when it is placed. Each test serves a copy
 * of the stub cities file from a temporary folder, so one test can change the weather on the
 * server without touching the shared stub data. choosePlace sets the place through the weather
 * search screen and returns the temperature that screen shows. The test then raises that place's
 * temperature on the server and places the widget, so only a fresh fetch can satisfy the check.
 */
package com.norlatra.launcher.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.WeatherDateWidget;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherDateClockViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private File cities;

    @Before
    public void startServer() throws Exception {
        // The rule deletes the temporary folder after every test, so each test's edits to the
        // cities file stay within that test.
        File data = folder.newFolder("server-data");
        cities = new File(data, "weather/cities.json");
        cities.getParentFile().mkdirs();
        Files.copy(new File("stubs/server-data/weather/cities.json").toPath(), cities.toPath());
        server = LocalServer.start(0, data);
        // The server's port is chosen at start, so its base URL is published in the
        // launcher.server property each time.
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is cleared so no later test reaches this server after it has stopped.
        System.clearProperty("launcher.server");
    }

    /** Chooses the place on the weather screen: search, then pick the first place found. */
    static int choosePlace(String query) {
        WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.weather_search_edit)).setText(query);
        screen.findViewById(R.id.weather_search_button).performClick();
        ListView list = screen.findViewById(R.id.weather_search_list);
        // Up to 50 polls are given to the search, and the first result row is taken whatever the
        // number of matches.
        assertTrue("no place found", WidgetPlacer.waitFor(() -> list.getAdapter().getCount() > 0, 50));
        list.getAdapter().getView(0, null, list).findViewById(R.id.setting_search_label_location).performClick();
        assertTrue("no weather came", WidgetPlacer.waitFor(() -> screen.weatherInfo.temperature != null, 50));
        // Everything except digits and minus signs is removed before parsing, so a shown "-3°F"
        // gives -3.
        return Integer.parseInt(screen.weatherInfo.temperature.replaceAll("[^0-9-]", ""));
    }

    private static int temperature(TextView view) {
        // Uses the same stripping as choosePlace, so both temperatures are compared as plain
        // integers.
        return Integer.parseInt(view.getText().toString().replaceAll("[^0-9-]", ""));
    }

    /**
     * The widget shows the date, temperature and icon of the configured place, and
     * refreshes it: placed after the weather changed on the server, it fetches and shows the new one.
     */
    @Test
    public void showsDateTemperatureAndIconOfThePlaceAndRefreshes() throws Exception {
        int chosen = choosePlace("London");
        // The place warms by 30 C on the server after it was chosen.
        String text = new String(Files.readAllBytes(cities.toPath()), StandardCharsets.UTF_8);
        // Moving the mean from 11.5 to 41.5 °C adds 30 °C, which is 30 × 9 / 5 = 54 °F on the
        // Fahrenheit display, above the 40-degree margin the wait below requires.
        Files.write(cities.toPath(), text.replace("\"meanC\": 11.5", "\"meanC\": 41.5").getBytes(StandardCharsets.UTF_8));

        Launcher launcher = WidgetPlacer.start().get();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, new WeatherDateWidget(launcher).getLabel(), 10);
        WeatherDateClockView view = (WeatherDateClockView) widget.getChildAt(0);
        TextView temperatureView = view.findViewById(R.id.wdc_temperature);
        // A widget still showing the weather cached by choosePlace stays about 54 degrees below
        // this threshold, so the condition holds only after a new fetch.
        assertTrue("the widget did not refresh",
                WidgetPlacer.waitFor(() -> temperature(temperatureView) >= chosen + 40, 50));

        // The display is a whole number of Fahrenheit degrees with an optional minus sign, such as
        // "-3°F" or "106°F".
        assertTrue(temperatureView.getText().toString().matches("-?\\d+\u00B0F"));
        // The expected date uses the "MMM d" pattern in the default locale, so the check follows
        // the test machine's locale and clock.
        assertEquals(new SimpleDateFormat("MMM d", Locale.getDefault()).format(new Date()),
                ((TextView) view.findViewById(R.id.wdc_date)).getText().toString());
        assertEquals("London", ((TextView) view.findViewById(R.id.wdc_location)).getText().toString());
        WeatherInfo stored = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(launcher), null);
        // The stored weather must hold the same text the widget shows, so the widget and the store
        // agree after the refresh.
        assertEquals(temperatureView.getText().toString(), stored.temperature);
        ImageView icon = view.findViewById(R.id.wdc_icon);
        // The icon's resource id must be the one WeatherIcons gives for the stored weather code
        // with a false second argument.
        assertEquals(WeatherIcons.iconFor(stored.currentCode(), false), shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
