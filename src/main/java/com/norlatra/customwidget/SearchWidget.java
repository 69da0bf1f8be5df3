/*
 * Describes a widget to the CustomAppWidget host with fixed values: a label from string resources,
 * an icon, a layout, a preview drawable and a resize mode. Its span is 4 by 1.
 */
package com.norlatra.customwidget;

import android.content.Context;
import android.view.View;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.widget.CustomAppWidget;

public class SearchWidget implements CustomAppWidget {
    Context mContext;

    public SearchWidget(Context context) {
        this.mContext = context;
    }

    public void updateTheme(boolean[] theme, View view) {
    }

    /**
     * The string is read through the stored context on every call, so it follows that context's
     * current resources and is never cached.
     */
    public String getLabel() {
        return this.mContext.getResources().getString(R.string.search_widget);
    }

    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    public int getSpanX() {
        return 4;
    }

    public int getSpanY() {
        return 1;
    }

    /**
     * The minimum equals the default span, so the widget never goes below 4 by 1.
     */
    public int getMinSpanX() {
        return 4;
    }

    public int getMinSpanY() {
        return 1;
    }

    public int getWidgetLayout() {
        return R.layout.app_custom_search_widget;
    }

    public int getPreviewImage() {
        return R.drawable.widget_preview_search;
    }

    public int getResizeMode() {
        return 3;
    }
}
