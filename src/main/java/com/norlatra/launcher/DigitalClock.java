/*
 * Shows the current time as text that updates once a minute while the view is attached. The format
 * is chosen at construction from the 12/24-hour setting, and an observer registered on attach
 * watches that setting. The ticker reschedules itself on each minute boundary. Detaching removes
 * the pending tick and unregisters the observer.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A text clock: shows the time in timeFormat ("k:mm" with the 24-hour setting, else "h:mm") and
 * refreshes on the minute. A SettingsChangeObserver on the 12/24-hour setting keeps the format.
 */
public class DigitalClock extends TextView {
    public String timeFormat;
    public SettingsChangeObserver formatObserver;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Each run draws the time and then schedules itself again, so a single posted tick keeps the
     * clock going until removeCallbacks stops it.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            calendar.setTimeInMillis(System.currentTimeMillis());
            setText(DateFormat.format(timeFormat, calendar));
            long now = System.currentTimeMillis();
            // Waits only until the next whole minute: at 45.3 s past the minute, 60000 − 45300 =
            // 14700 ms.
            postDelayed(this, 60000L - now % 60000L);
        }
    };

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // "k" is the 1–24 hour and "h" the 1–12 hour, both without an AM/PM marker.
        timeFormat = DateFormat.is24HourFormat(context) ? "k:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new observer is made on each attach; detach unregisters it and clears the field, so
        // attach and detach must stay paired.
        formatObserver = new SettingsChangeObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), false, formatObserver);
        // Draws the time at once and starts the minute chain instead of waiting a full minute.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the posted ticker would keep the view and its context alive after it has
        // left the window.
        removeCallbacks(ticker);
        if (formatObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(formatObserver);
            formatObserver = null;
        }
    }
}
