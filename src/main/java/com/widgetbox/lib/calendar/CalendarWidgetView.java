package com.widgetbox.lib.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import java.util.ArrayList;

import app.widget2.CalendarWidgetFactory;
import calendarschedule.CalendarScheduleData;

/**
 * Calendar list drawn by the launcher itself: today's events (loaded as the home-screen widget
 * loads them) in a list whose rows MultiTypeListAdapter kind 5 builds.
 */
public class CalendarWidgetView extends FrameLayout {
    public ArrayList<CalendarScheduleData> schedules = new ArrayList<>();
    /** Row height in pixels; 0 keeps the layout's height. */
    public int itemHeight;
    public Typeface typeface;
    public MultiTypeListAdapter listAdapter;
    public ListView listView;

    public CalendarWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView);
        listAdapter = new MultiTypeListAdapter(this, 5);
        listView.setAdapter(listAdapter);
    }

    /** Reloads today's events from the calendar provider. */
    public void loadSchedules() {
        CalendarWidgetFactory factory = new CalendarWidgetFactory(getContext(), new Intent());
        factory.onCreate();
        schedules = factory.getScheduleItem();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadSchedules();
    }

    /**
     * Seconds of an RFC 5545 duration such as "P3600S", "PT1H30M" or "P1D" (weeks, days, hours,
     * minutes, seconds); 0 when it can't be read.
     */
    public static long parseDurationSeconds(String duration) {
        long total = 0;
        long number = 0;
        boolean negative = false;
        for (char c : duration.trim().toUpperCase().toCharArray()) {
            if (c >= '0' && c <= '9') {
                number = number * 10 + (c - '0');
                continue;
            }
            switch (c) {
                case '-':
                    negative = true;
                    break;
                case 'W':
                    total += number * 604800L;
                    break;
                case 'D':
                    total += number * 86400L;
                    break;
                case 'H':
                    total += number * 3600L;
                    break;
                case 'M':
                    total += number * 60L;
                    break;
                case 'S':
                    total += number;
                    break;
                default:
                    break;
            }
            number = 0;
        }
        return negative ? -total : total;
    }
}
