/*
 * Builds the RemoteViews for one widget id: the day number and weekday/month text from the current
 * time, the event list bound to CalendarEventWidgetService with an empty view, and a header tap
 * that opens the calendar at the current time. onUpdate pushes these views for each id and then
 * tells the list to reload its data.
 */
package com.widgetbox.lib.calendar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.foldlauncher.launcher.R;
import com.widgetbox.lib.calendar.service.CalendarEventWidgetService;

import java.util.Date;

/**
 * Calendar home-screen widget: today's date over the list of today's events, which
 * CalendarEventWidgetService supplies. A tap opens the calendar app at today.
 */
public class CalendarAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId));
            // Makes the list's factory fetch again, so events changed since the last update
            // appear.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.calendar_list);
        }
    }

    public static RemoteViews buildViews(Context context, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.lib_widget_calendar_appwidget);
        Date now = new Date();
        // The date texts are fixed when the views are built; they change only on the next update.
        views.setTextViewText(R.id.calendar_day, DateFormat.format("d", now));
        views.setTextViewText(R.id.calendar_weekday, DateFormat.format("EEEE, MMMM", now));
        Intent service = new Intent(context, CalendarEventWidgetService.class);
        service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // A distinct data Uri per widget, so each widget gets its own factory.
        service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.calendar_list, service);
        // calendar_empty shows while the adapter has no rows.
        views.setEmptyView(R.id.calendar_list, R.id.calendar_empty);
        // The time path followed by epoch milliseconds opens the calendar app's view at that
        // moment.
        Uri.Builder today = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(today, System.currentTimeMillis());
        Intent open = new Intent(Intent.ACTION_VIEW).setData(today.build());
        // appWidgetId as the request code keeps each widget's PendingIntent separate;
        // FLAG_UPDATE_CURRENT puts the new time into the stored intent on each rebuild, and
        // FLAG_IMMUTABLE stops senders from changing it.
        PendingIntent pending = PendingIntent.getActivity(context, appWidgetId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.calendar_header, pending);
        return views;
    }
}
