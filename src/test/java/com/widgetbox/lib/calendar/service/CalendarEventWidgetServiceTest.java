/*
 * Checks, under Robolectric, which events the calendar widget's list factory shows for today. The
 * nested provider plays the calendar content provider: it is registered under the
 * "com.android.calendar" authority and keeps events in an in-memory SQLite table, which is the
 * state shared between the test's inserts and the service's queries. The test fills that table
 * first. It then builds CalendarEventWidgetService, asks it for the factory of widget 7 and calls
 * the factory's onCreate. Only after that does it read getCount, the schedule items and one row
 * view, so the provider must be set up before the service queries it.
 */
package com.widgetbox.lib.calendar.service;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.RemoteViewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventWidgetServiceTest {

    /** The calendar provider's events table, in memory; queries run their selection as given. */
    public static class EventsProvider extends ContentProvider {
        /**
         * Null until onCreate runs; query and insert both use it.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every test run starts with an empty
            // table.
            db = SQLiteDatabase.create(null);
            // Column names match the CalendarContract.Events columns; dtstart and dtend hold epoch
            // milliseconds.
            db.execSQL("CREATE TABLE events (title TEXT, calendar_color TEXT, dtstart INTEGER, dtend INTEGER, rrule TEXT, duration TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored and the selection goes to SQLite unchanged, so whatever selection
            // the caller builds must be valid SQL over these six columns.
            return db.query("events", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The uri is ignored, and the given uri comes back instead of a uri for the new row.
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update touch no rows and report zero.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every event gets the same calendar_color text; repeating events pass an end of 0 and give
     * their length as an ISO duration instead.
     */
    private static void event(EventsProvider provider, String title, long start, long end, String rrule, String duration) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("calendar_color", "-16776961");
        values.put("dtstart", start);
        values.put("dtend", end);
        values.put("rrule", rrule);
        values.put("duration", duration);
        // Called on the provider object directly, not through a ContentResolver; the uri only
        // fills the parameter.
        provider.insert(android.provider.CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * The calendar widget's list holds today's one-off events and today's occurrences of
     * repeating events (expanded by their RRULE), in time order; ended or other-day rules are left out.
     */
    @Test
    public void listsTodaysEventsWithRepeatingOnesExpanded() {
        // Robolectric registers the provider under the authority of CalendarContract's uris, so
        // resolver queries on those uris reach this table.
        EventsProvider provider = Robolectric.setupContentProvider(EventsProvider.class, "com.android.calendar");
        long now = System.currentTimeMillis();
        long minute = 60000L;
        long day = 86400000L;
        // One-off event an hour from now, which should be listed.
        event(provider, "Dentist", now + 60 * minute, now + 120 * minute, null, null);
        // One-off event a week in the past, which should not be listed.
        event(provider, "Last week's call", now - 7 * day, now - 7 * day + 30 * minute, null, null);
        // Ten and fourteen days back at 30 minutes after this time of day (by the calendar, so the wall time stays).
        Calendar first = Calendar.getInstance();
        // Starts from now plus 30 minutes, then steps back ten days by calendar day, so the
        // wall-clock time is kept.
        first.setTimeInMillis(now + 30 * minute);
        first.add(Calendar.DAY_OF_MONTH, -10);
        Calendar other = Calendar.getInstance();
        // Three days ahead, so its weekday is neither today's nor tomorrow's. For example, if
        // today is Wednesday, DAY_OF_WEEK gives 7 (Saturday), and index 6 picks "SA".
        other.add(Calendar.DAY_OF_MONTH, 3);
        String otherDay = new String[]{"SU", "MO", "TU", "WE", "TH", "FR", "SA"}[other.get(Calendar.DAY_OF_WEEK) - 1];
        // Every day since: today's occurrence is listed.
        event(provider, "Standup", first.getTimeInMillis(), 0, "FREQ=DAILY", "PT15M");
        // Ended the day before yesterday.
        event(provider, "Old course", first.getTimeInMillis(), 0, "FREQ=DAILY;COUNT=9", "PT15M");
        // Weekly on a day that is neither today nor tomorrow.
        first.add(Calendar.DAY_OF_MONTH, -4);
        // The calendar is now 14 days back, so DTSTART falls on today's weekday, while BYDAY moves
        // every occurrence to the weekday three days ahead.
        event(provider, "Gym", first.getTimeInMillis(), 0, "FREQ=WEEKLY;BYDAY=" + otherDay, "PT1H");

        // create() runs the service's onCreate, and get() returns that instance.
        CalendarEventWidgetService service = Robolectric.buildService(CalendarEventWidgetService.class).create().get();
        // Widget id 7, which the service is expected to store.
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(intent);
        // Drives the factory by hand, as a widget host would: onCreate first, then getCount and
        // getViewAt.
        factory.onCreate();

        // The id from the intent extra is expected in the service's static appWidgetId.
        assertEquals(7, CalendarEventWidgetService.appWidgetId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Reads each row's title through the factory's concrete class, for indices below
            // getCount.
            titles.add(((app.widget2.CalendarWidgetFactory) factory).getScheduleItem().get(i).title);
        }
        // Standup (now plus 30 minutes) sorts before Dentist (now plus 60 minutes). Old course,
        // Gym and last week's call are absent.
        assertEquals(java.util.Arrays.asList("Standup", "Dentist"), titles);
        calendarschedule.CalendarScheduleData standup = ((app.widget2.CalendarWidgetFactory) factory).getScheduleItem().get(0);
        // A fixed English locale and the 24-hour HH:mm pattern keep the expected text independent
        // of the device locale; the formatter uses the default time zone.
        java.text.SimpleDateFormat hm = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH);
        // Today's Standup occurrence is at now plus 30 minutes. For example, with now at 09:00 the
        // expected text is "09:30 - 09:45", from the PT15M duration.
        long occurrence = now + 30 * minute;
        assertEquals(hm.format(new java.util.Date(occurrence)) + " - " + hm.format(new java.util.Date(occurrence + 15 * minute)),
                standup.duration);
        // Builds the first row's view; the result is not checked, so this only requires that the
        // call does not throw.
        factory.getViewAt(0);
    }
}
