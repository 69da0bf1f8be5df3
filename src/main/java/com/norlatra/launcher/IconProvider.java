package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.ArrayMap;

import icons.ThemeData;

/**
 * Knows the apps whose icons change by themselves (the calendar shows the date, the clock the
 * time), so their icons are drawn from the app's dynamic icon resources.
 */
public class IconProvider {
    public static final ComponentName DEFAULT_CALENDAR =
            new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
    public static final ComponentName DEFAULT_CLOCK =
            new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");

    public final Context context;
    public final ComponentName calendarComponent;
    public final ComponentName clockComponent;
    /** Monochrome icons by package, read once from the grayscale_icon_map xml; null until then. */
    public ArrayMap<String, ThemeData> themedIconMap;

    public IconProvider(Context context) {
        this.context = context;
        this.calendarComponent = DEFAULT_CALENDAR;
        this.clockComponent = DEFAULT_CLOCK;
    }
}
