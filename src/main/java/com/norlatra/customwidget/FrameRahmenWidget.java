/*
 * Describes a widget to the CustomAppWidget host with fixed values: a label from string resources,
 * an icon, a layout, a preview drawable and a resize mode. Its default span is 4 by 4 and its
 * minimum is 2 by 2.
 */
package com.norlatra.customwidget;

import android.content.Context;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

public class FrameRahmenWidget implements CustomAppWidget {
    Context mContext;

    public FrameRahmenWidget(Context context) {
        this.mContext = context;
    }

    public void updateTheme(boolean[] theme, View view) {
    }

    /**
     * The string is read through the stored context on every call, so it follows that context's
     * current resources and is never cached.
     */
    public String getLabel() {
        return this.mContext.getResources().getString(R.string.frame_widget_title);
    }

    /**
     * Every widget class here returns this same icon drawable.
     */
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    public int getSpanX() {
        return 4;
    }

    public int getSpanY() {
        return 4;
    }

    public int getMinSpanX() {
        return 2;
    }

    public int getMinSpanY() {
        return 2;
    }

    public int getWidgetLayout() {
        return R.layout.app_custom_frame_rahmen_widget;
    }

    public int getPreviewImage() {
        return R.drawable.widget_preview_photo_frame;
    }

    public int getResizeMode() {
        return 3;
    }
}
