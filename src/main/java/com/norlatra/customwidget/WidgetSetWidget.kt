/*
 * Describes the Widget Set launcher widget. It has a fixed size of 4 by 5 cells, which is also its
 * minimum, and resize mode 0. One default drawable serves as both icon and preview, and
 * widget_set_wrap_layout is its content.
 */
package com.norlatra.customwidget

import android.content.Context
import android.view.View
import com.foldlauncher.launcher.R
import com.gardera.launcher.widget.CustomAppWidget

class WidgetSetWidget(val context: Context) : CustomAppWidget {


    override fun getLabel(): String {
        return "Widget Set"
    }

    override fun getIcon(): Int {
        return R.drawable.widget_set_preview_default
    }

    override fun getPreviewImage(): Int {
        return R.drawable.widget_set_preview_default
    }

    override fun getSpanX(): Int {
        return 4
    }

    override fun getSpanY(): Int {
        return 5
    }

    override fun getMinSpanX(): Int {
        return 4
    }

    override fun getMinSpanY(): Int {
        return 5
    }

    override fun getResizeMode(): Int {
        return 0
    }

    override fun getWidgetLayout(): Int {
        return R.layout.widget_set_wrap_layout
    }


    /**
     * Theme changes are ignored, so the widget looks the same whatever flags arrive.
     */
    override fun updateTheme(flags: BooleanArray?, context: View?) {

    }
}
