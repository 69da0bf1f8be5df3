/*
 * Robolectric tests that start the launcher and check three sidebar cards: the date-and-clock
 * text, the weather card, and brightness. The weather test runs a local HTTP server on the files
 * under stubs/server-data and points the app at it through the "launcher.server" system property.
 * It picks a place through the weather search screen first, so the card built afterwards reads
 * what that screen stored. The brightness test sends the sidebar's broadcast and then checks the
 * window, the system settings and the toggle panel for the same level.
 */
package com.norlatra.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.WidgetPlacer;
import com.norlatra.launcher.setting.fragment.Screens;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.sidebar.widget.ShortcutContainerView;
import com.welrovan.sidebar.widget.SidebarDateClockContainerView;
import com.welrovan.sidebar.widget.SidebarWeatherContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import localserver.LocalServer;
import shortcut.ActionTask;

/** The remaining cards: date and clock, weather, brightness. */
@RunWith(RobolectricTestRunner.class)
public class SidebarInfoCardsTest {

    /** The date and clock card shows today's date in the card's pattern and the time. */
    @Test
    public void dateClockCardShowsDateAndTime() {
        Launcher launcher = Screens.startLauncher();
        // The card is built directly on the running launcher with no attribute set, so it is
        // tested without being placed in the sidebar.
        SidebarDateClockContainerView card = new SidebarDateClockContainerView(launcher, null);
        // The expected date pattern is read from the same string resource the card is meant to
        // use, so changing the format resource does not break this assertion.
        SimpleDateFormat date = new SimpleDateFormat(launcher.getString(R.string.sidebar_date_format), Locale.getDefault());
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm", Locale.getDefault());
        // The time is read before and after the refresh because a minute boundary can fall in
        // between; for example, before 09:59 and after 10:00 both count as correct.
        String before = clock.format(new Date());
        card.onStart();
        card.refresh();
        String after = clock.format(new Date());
        assertEquals(date.format(new Date()), card.dateView.getText().toString());
        String shown = card.clockView.getText().toString();
        // The shown text is passed as the failure message, so a mismatch reports what the card
        // displayed.
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    /** The weather card shows the weather of the chosen place, fetched from the server; a tap opens the weather screen. */
    @Test
    public void weatherCardShowsWeatherOfChosenPlace() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is then read back from the
        // server's address for the property.
        HttpServer server = LocalServer.start(0, new File("stubs/server-data"));
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Launcher launcher = Screens.startLauncher();
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.weather_search_edit)).setText("London");
            screen.findViewById(R.id.weather_search_button).performClick();
            ListView list = screen.findViewById(R.id.weather_search_list);
            // The search answers asynchronously, so the test polls until the result list has at
            // least one place.
            assertTrue("no place found", WidgetPlacer.waitFor(() -> list.getAdapter().getCount() > 0, 50));
            // Tapping the first row's location label chooses that place; the weather for it then
            // arrives asynchronously, and the temperature becoming non-null marks its arrival.
            list.getAdapter().getView(0, null, list).findViewById(R.id.setting_search_label_location).performClick();
            assertTrue("no weather came", WidgetPlacer.waitFor(() -> screen.weatherInfo.temperature != null, 50));

            // The card is built only after the weather screen has stored the place, so it reads
            // that stored weather.
            SidebarWeatherContainerView card = new SidebarWeatherContainerView(launcher, null);
            LiuDigtalClock clock = card.findViewById(R.id.side_weather);
            assertNotNull("the card has no weather clock", clock);
            // Expected values come from the stored preferences rather than fixed strings, so they
            // follow whatever the local server returned.
            WeatherInfo stored = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(launcher), null);
            assertEquals(stored.temperature + " London", clock.weatherTv.getText().toString());
            // Drawables are compared by the resource id they were created from, because the image
            // view holds a decoded drawable and not an id.
            assertEquals(WeatherIcons.iconFor(stored.currentCode(), false),
                    Shadows.shadowOf(clock.weatherIconIv.getDrawable()).getCreatedFromResId());
            assertEquals(new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date()), clock.dateTv.getText().toString());

            clock.performClick();
            // The tap starts the weather screen through the launcher, so the launcher's shadow
            // records the intent.
            Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
            assertNotNull("the weather screen did not open", started);
            assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            // Cleanup runs even when an assertion fails, so the server and the property do not
            // leak into later tests.
            server.stop(0);
            System.clearProperty("launcher.server");
        }
    }

    /** Brightness: the launcher sets the screen and system brightness the sidebar asks for, and the toggle panel follows it. */
    @Test
    public void brightnessChangeSetsScreenAndPanelFollows() {
        Launcher launcher = Screens.startLauncher();
        ShortcutContainerView toggles = new ShortcutContainerView(launcher);
        toggles.init(launcher);
        Screens.settle();
        // The action is prefixed with the package name, and the level is on a 0–255 scale.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS")
                .putExtra("extra_change_brightness_progress", 192));
        Screens.settle();
        // The window takes a fraction, so 192 becomes 192 / 255 ≈ 0.753; a 0.01 tolerance absorbs
        // float rounding.
        assertEquals(192 / 255f, launcher.getWindow().getAttributes().screenBrightness, 0.01f);
        // The default of -2 makes a missing setting fail the assertion instead of matching a real
        // level.
        assertEquals(192, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -2));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -2));
        assertEquals(192, toggles.shortcutController.brightnessLevel);
        // ActionTask.code is a static field that records the level as well, so it can hold a value
        // from an earlier broadcast in the same process.
        assertEquals(192, ActionTask.code);

        // Without a level the brightness goes automatic.
        launcher.sendBroadcast(new Intent(launcher.getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS"));
        Screens.settle();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -2));
        // The panel stores -1 for automatic brightness instead of a level.
        assertEquals(-1, toggles.shortcutController.brightnessLevel);
    }
}
