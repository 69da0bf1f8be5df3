package com.widgetbox.lib.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The 4x2 calendar view; its list is refreshed through listAdapter.
 */
public class CalendarWidget4x2View extends CalendarWidgetView {
    public CalendarWidget4x2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
