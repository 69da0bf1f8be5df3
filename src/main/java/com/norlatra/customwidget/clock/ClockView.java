/*
 * Shows a clock face inflated from one of two layouts and fills its time and date text views.
 * applyTheme reads the stored style key and re-inflates only when it differs from themeKey, while
 * updateClock and showTime write the current time and date. While the view is attached, a receiver
 * refreshes the text on each minute tick, clock change or time-zone change, and calls applyTheme
 * on the style update action.
 */
package com.norlatra.customwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

import java.util.Date;

/**
 * Home-screen clock. Shows the style chosen in ClockSettingActivity (pref
 * pref_widget_clock_theme_key), follows the minute tick and rebuilds itself on
 * action_clock_view_update. A tap opens the style screen.
 */
public class ClockView extends FrameLayout implements View.OnClickListener {
    public String themeKey;
    public TextView timeView;
    public TextView dateView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), ClockSettingActivity.ACTION_CLOCK_VIEW_UPDATE)) {
                applyTheme();
            } else {
                updateClock(ClockView.this);
            }
        }
    };

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Inflating in the constructor gives the view its content before it is attached.
        applyTheme();
    }

    /** Inflates the layout of the stored style, unless it is already shown. */
    public void applyTheme() {
        String key = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("pref_widget_clock_theme_key", ClockSettingActivity.CLOCK_THEME_KEY_DEFAULT_FIRST);
        // Returning early keeps the current views and their text when the style has not changed.
        if (TextUtils.equals(key, themeKey)) {
            return;
        }
        themeKey = key;
        // Only the second key selects the second layout. Any other stored value, including an
        // unknown one, falls back to the first.
        int layout = TextUtils.equals(key, ClockSettingActivity.CLOCK_THEME_KEY_DEFAULT_SECOND)
                ? R.layout.clock_widget_theme_default_second : R.layout.clock_widget_theme_default_first;
        removeAllViews();
        // Inflating with this as the parent, but not attached, gives the layout this view's layout
        // params. addView then attaches it once.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view);
        timeView = (TextView) view.findViewById(R.id.clock_time);
        dateView = (TextView) view.findViewById(R.id.clock_date);
        updateClock(this);
    }

    /** Writes the current time (12 or 24 hour, as the system is set) and date. */
    public static void updateClock(ClockView view) {
        showTime(view.getContext(), view.timeView, view.dateView);
    }

    /** Writes the time and date into a clock style's views (the widget and the style previews). */
    public static void showTime(Context context, TextView timeView, TextView dateView) {
        Date now = new Date();
        // The 12-hour pattern has no AM/PM marker, so 14:05 shows as 2:05.
        String timeFormat = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        // The null checks let a style layout leave out the time or the date view.
        if (timeView != null) {
            timeView.setText(DateFormat.format(timeFormat, now));
        }
        if (dateView != null) {
            dateView.setText(DateFormat.format("EEE, MMM d", now));
        }
    }

    @Override
    public void onClick(View v) {
        ClockSettingActivity.startClockSettingActivity(getContext(), ClockSettingActivity.ACTION_START_TYPE_SETTING, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(ClockSettingActivity.ACTION_CLOCK_VIEW_UPDATE);
        getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Both calls are needed: applyTheme returns early when the style is unchanged, and then
        // only updateClock brings back the time missed while the view was detached.
        applyTheme();
        updateClock(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
