/*
 * Checks how the search screen turns a query into a browser intent, and how the launcher's
 * search-launch listener opens the calendar. A typed query is trimmed and URL-encoded into the web
 * search of the engine stored under engine_style, which is read at each click. A query handed over
 * through ACTION_SEARCH is searched at once when the screen starts.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.SearchLaunchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aTypedQueryGoesToTheChosenEnginesWebSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty query goes nowhere.
        search.holder.searchButton.performClick();
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());

        // The leading and trailing spaces are dropped and the inner space is sent as %20, as the
        // expected URI shows.
        search.searchEdit.setText("  fold phones ");
        search.holder.searchButton.performClick();
        Intent web = Shadows.shadowOf(search).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://www.google.com/search?q=fold%20phones"), web.getData());

        // The engine picked on the screen is the one used next.
        search.getSharedPreferences("engine_style", Context.MODE_PRIVATE).edit().putString("engine_style", "duckduckgo").commit();
        search.holder.searchButton.performClick();
        assertEquals(Uri.parse("https://duckduckgo.com/?q=fold%20phones"),
                Shadows.shadowOf(search).getNextStartedActivity().getData());
    }

    @Test
    public void aQueryHandedOverBySystemSearchGoesStraightOn() {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "weather");
        // The search starts during setup, without any click.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("weather", search.searchEdit.getText().toString());
        Intent web = Shadows.shadowOf(search).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(Uri.parse("https://www.google.com/search?q=weather"), web.getData());
    }

    @Test
    public void aDateTapOpensTheCalendar() {
        com.norlatra.launcher.LauncherTestSupport.freshProcess();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        new SearchLaunchListener(launcher, 0).onComplete(null);
        // The calendar intent is started from the application context, so it is read from the
        // application's queue rather than the launcher's.
        Intent calendar = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(calendar);
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals(Uri.parse("content://com.android.calendar/"), calendar.getData());
        // Expects a content URI of the calendar provider with the type time/epoch.
        assertEquals("time/epoch", calendar.getType());
    }
}
