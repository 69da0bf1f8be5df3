/*
 * Describes a fixed 4x1 launcher widget with a label, one drawable used as both preview and icon,
 * a layout resource and resize mode 0.
 */
package com.norlatra.customwidget

import android.content.Context
import android.view.View
import com.foldlauncher.launcher.R
import com.gardera.launcher.widget.CustomAppWidget

class WeatherDateWidget(val context: Context) : CustomAppWidget {
    override fun getLabel(): String {
        return "Weather & Date"
    }

    override fun getPreviewImage() =
        R.drawable.green_leafy_lawn_preview

    override fun getIcon() =
        R.drawable.green_leafy_lawn_preview

    override fun getSpanX() = 4

    override fun getSpanY() = 1

    override fun getMinSpanX() = 4

    override fun getMinSpanY() = 1

    override fun getWidgetLayout() =
        R.layout.weather_date_clock_view

    override fun getResizeMode() = 0

    /**
     * Does nothing with the theme flags or the view.
     */
    override fun updateTheme(
        b: BooleanArray,
        view: View
    ) {

    }

}
