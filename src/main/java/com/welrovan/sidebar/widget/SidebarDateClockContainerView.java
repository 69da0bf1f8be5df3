/*
 * Sidebar view that shows the current date and time as text. refresh rebuilds both strings from
 * the current time on each call, and onStart does nothing.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidebarDateClockContainerView extends BaseContainer {
    public final TextView clockView;
    public final TextView dateView;

    @Override
    public final void onStart() {
    }

    @Override
    public final void refresh() {
        // The date pattern comes from a string resource, so each locale's resources can choose its
        // own layout, and a new formatter is built on every refresh.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                this.getResources().getString(R.string.sidebar_date_format),
                Locale.getDefault()
        );
        String date = dateFormat.format(new Date());
        this.dateView.setText(date);
        // "hh" is a 12-hour field with no AM/PM marker, so 3:05 PM shows as "03:05".
        SimpleDateFormat clockFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
        String clock = clockFormat.format(new Date());
        this.clockView.setText(clock);
    }

    public SidebarDateClockContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated clock and date views its children, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_date_clock_view, this, true);
        this.clockView = this.findViewById(R.id.sidebar_clock);
        this.dateView = this.findViewById(R.id.sidebar_date);
    }
}
