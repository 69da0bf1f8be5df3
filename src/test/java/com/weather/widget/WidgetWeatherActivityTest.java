/*
 * Robolectric tests for the weather screen. One test points the city search at a local port with
 * nothing listening and waits for the network-error message. The other feeds JSON straight into
 * WidgetWeatherActivity.toWeatherInfo and checks the parsed fields. It also checks that inputs
 * which are not a weather answer give null, and that an empty WeatherInfo reports -1 as its
 * current code.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.WidgetPlacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {

    /** With the server down, the city search says so with the network-error message. */
    @Test
    public void serverDownSearchShowsTheNetworkError() throws Exception {
        int port;
        // Binding to port 0 and closing the socket again yields a port that was just free, so
        // connecting to it is expected to be refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("launcher.server", "http://127.0.0.1:" + port);
        try {
            WidgetWeatherActivity screen = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.weather_search_edit)).setText("London");
            screen.findViewById(R.id.weather_search_button).performClick();
            TextView message = screen.findViewById(R.id.weather_search_message);
            String error = screen.getString(R.string.widget_load_fail_network_error);
            // The message may change several times as the search runs, so the test polls until it
            // equals the network-error string.
            assertTrue("no network error shown", WidgetPlacer.waitFor(() -> error.contentEquals(message.getText()), 100));
        } finally {
            System.clearProperty("launcher.server");
        }
    }

    /** Parsing: a weather answer gives its place, temperature, range and the current hour's code; other text gives nothing. */
    @Test
    public void parsesWeatherAnswersAndRejectsOtherText() {
        String json = "{\"cityId\":\"2988507\",\"cityName\":\"Paris\",\"locationName\":\"Paris\",\"regionName\":\"France\","
                + "\"unit\":\"C\",\"temperature\":\"14\u00B0C\",\"description\":\"Rain\",\"maxTemp\":\"17\",\"minTemp\":\"9\","
                + "\"hourly\":[{\"code\":\"12\",\"icon\":\"12\",\"temp\":\"14\",\"dateTimes\":\"2026-12-16 08:00\"},"
                + "{\"code\":\"30\",\"icon\":\"30\",\"temp\":\"15\",\"dateTimes\":\"2026-12-16 09:00\"}],"
                + "\"daily\":[{\"weatherCode\":\"12\",\"date\":\"2026-12-16\",\"maxTemp\":\"17\",\"minTemp\":\"9\"}]}";
        WeatherInfo info = WidgetWeatherActivity.toWeatherInfo(json, null);
        assertEquals("2988507", info.cityId);
        assertEquals("Paris", info.locationName);
        assertEquals("France", info.regionName);
        assertEquals("C", info.unit);
        assertEquals("14\u00B0C", info.temperature);
        assertEquals("17", info.maxTemp);
        // The expected code 12 is the code of the first hourly entry, and it is also the daily
        // weatherCode.
        assertEquals(12, info.currentCode());
        assertEquals(2, info.hourlyList.size());
        assertEquals(1, info.getDailyList().size());

        // A JSON array, an object holding only a city id, and an empty string all parse to null.
        assertNull(WidgetWeatherActivity.toWeatherInfo("[{\"cityId\":\"1\"}]", null));
        assertNull(WidgetWeatherActivity.toWeatherInfo("{\"cityId\":\"1\"}", null));
        assertNull(WidgetWeatherActivity.toWeatherInfo("", null));
        // A WeatherInfo with no hourly data reports -1 as its current code.
        assertEquals(-1, new WeatherInfo().currentCode());
    }
}
