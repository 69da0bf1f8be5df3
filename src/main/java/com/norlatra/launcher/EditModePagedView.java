package com.norlatra.launcher;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.norlatra.customwidget.rahmen.FrameRahmenWidgetView;

/**
 * The paged view of the edit mode (the widgets offered for the home screen). While attached it
 * listens for the set-up results of the built-in widgets it adds: photo frame, free-style shape and
 * clock (LauncherBroadcastReceiver kind 0).
 */
public class EditModePagedView extends PagedView {
    public LauncherBroadcastReceiver widgetReceiver;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (widgetReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(FrameRahmenWidgetView.ACTION_SELECT_RAHMEN_TO_PHOTO);
            filter.addAction("com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            filter.addAction("action_clock_view_update");
            widgetReceiver = new LauncherBroadcastReceiver(this, 0);
            getContext().registerReceiver(widgetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (widgetReceiver != null) {
            getContext().unregisterReceiver(widgetReceiver);
            widgetReceiver = null;
        }
    }
}
