package com.gardera.launcher.widget;

import android.view.View;

/**
 * A widget drawn by the launcher itself: label, icon and preview for the widget list, default and
 * minimum spans, the layout inflated on the page and how it may be resized.
 */
public interface CustomAppWidget {
    String getLabel();

    int getIcon();

    int getPreviewImage();

    int getSpanX();

    int getSpanY();

    int getMinSpanX();

    int getMinSpanY();

    int getWidgetLayout();

    /** Same values as AppWidgetProviderInfo.resizeMode: 0 none, 1 horizontal, 2 vertical, 3 both. */
    int getResizeMode();

    void updateTheme(boolean[] theme, View view);
}
