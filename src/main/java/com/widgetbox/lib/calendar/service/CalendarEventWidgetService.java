package com.widgetbox.lib.calendar.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget2.CalendarWidgetFactory;

/**
 * Feeds the event list of the calendar home-screen widget (CalendarAppWidgetProvider).
 */
public class CalendarEventWidgetService extends RemoteViewsService {
    /** Id of the widget whose list was asked for last. */
    public static int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        return new CalendarWidgetFactory(getApplicationContext(), intent);
    }
}
