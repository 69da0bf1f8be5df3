/*
 * Reads the popup dimensions once from the application's resources into mutable pixel fields,
 * grouped by popup part: title, shortcut rows, global options and arrow, plus widths, gaps and
 * margins. Holder hands out one lazily built instance under a lock, so all callers share it and
 * see each other's writes to these fields. getScaledSize turns a resource dimension into a size
 * proportional to the screen width, which callers can store back into the fields.
 */
package com.gardera.launcher.quickoption

import android.content.Context
import android.content.res.Resources
import com.foldlauncher.launcher.R

/**
 * Sizes of the quick-options popup in pixels, shared by all popups. They start at the resource
 * sizes and the popup rescales them to the screen width each time it is filled.
 */
class QuickOptionLayoutInfo private constructor(res: Resources) {
    /**
     * Title-row sizes: container height, padding, the app-info button's size and gap, and the
     * label text size.
     */
    class TitleInfo {
        @JvmField var containerHeight = 0
        @JvmField var paddingTop = 0
        @JvmField var paddingBottom = 0
        @JvmField var paddingLeft = 0
        @JvmField var paddingRight = 0
        @JvmField var appInfoGap = 0
        @JvmField var appInfoWidth = 0
        @JvmField var appInfoHeight = 0
        /**
         * Text sizes are floats from getDimension, which keeps fractional pixels; callers apply
         * them as px.
         */
        @JvmField var textSize = 0f
    }

    /**
     * Sizes of one shortcut row: its height, its padding, the gap before the label and the label
     * text size.
     */
    class DeepShortcutInfo {
        @JvmField var height = 0
        @JvmField var horizontalPadding = 0
        @JvmField var bottomPadding = 0
        @JvmField var textLeftPadding = 0
        @JvmField var textSize = 0f
    }

    /**
     * Sizes of one global option: row height, label text size, and the square icon's edge, which
     * is used for both width and height.
     */
    class GlobalOptionInfo {
        @JvmField var height = 0
        @JvmField var textSize = 0f
        @JvmField var iconSize = 0
    }

    class ArrowInfo {
        @JvmField var width = 0
        @JvmField var height = 0
    }

    /** Holds the one instance, made on first use. */
    class Holder {
        /**
         * The shared instance; null until the first get.
         */
        private var value: QuickOptionLayoutInfo? = null

        /**
         * Synchronized, so two threads calling get at once cannot build two instances.
         */
        @Synchronized
        fun get(context: Context?): Any {
            // context is needed only on the first call, where a null context throws; later calls
            // ignore it. The application context's resources are used, so the instance keeps no
            // activity. The return type is Any, so callers cast it, as GlobalOptionView does.
            return value ?: QuickOptionLayoutInfo(context!!.applicationContext.resources).also { value = it }
        }
    }

    /**
     * getDimensionPixelSize rounds each of these to whole pixels; the two gaps separate the popup
     * from an icon anchor and from a widget anchor.
     */
    @JvmField var smallWidth = res.getDimensionPixelSize(R.dimen.quick_option_small_width)
    @JvmField var largeWidth = res.getDimensionPixelSize(R.dimen.quick_option_large_width_dp)
    @JvmField var iconGap = res.getDimensionPixelSize(R.dimen.quick_option_gap_between_popup_and_icon_dp)
    @JvmField var widgetGap = res.getDimensionPixelSize(R.dimen.quick_option_gap_between_popup_and_widget_dp)
    /**
     * QuickOptionPopupPosition clamps the side placement between topMinimumMargin and the drag
     * layer height minus bottomMinimumMargin.
     */
    @JvmField var horizontalMinimumMargin = res.getDimensionPixelSize(R.dimen.quick_option_horizontal_minimum_margin)
    @JvmField var topMinimumMargin = res.getDimensionPixelSize(R.dimen.quick_option_top_minimum_margin)
    @JvmField var bottomMinimumMargin = res.getDimensionPixelSize(R.dimen.quick_option_bottom_minimum_margin)
    @JvmField val titleInfo = TitleInfo().apply {
        containerHeight = res.getDimensionPixelSize(R.dimen.quick_option_title_container_height_dp)
        paddingTop = res.getDimensionPixelSize(R.dimen.quick_option_title_container_padding_top_dp)
        paddingBottom = res.getDimensionPixelSize(R.dimen.quick_option_title_container_padding_bottom_dp)
        paddingLeft = res.getDimensionPixelSize(R.dimen.quick_option_title_container_padding_left_dp)
        paddingRight = res.getDimensionPixelSize(R.dimen.quick_option_title_container_padding_right_dp)
        appInfoGap = res.getDimensionPixelSize(R.dimen.quick_option_title_gap_between_app_info_dp)
        appInfoWidth = res.getDimensionPixelSize(R.dimen.quick_option_title_app_info_container_width)
        appInfoHeight = res.getDimensionPixelSize(R.dimen.quick_option_title_app_info_container_height)
        textSize = res.getDimension(R.dimen.quick_option_title_text_size_dp)
    }
    @JvmField val deepShortcutInfo = DeepShortcutInfo().apply {
        height = res.getDimensionPixelSize(R.dimen.quick_option_deep_shortcut_height_dp)
        horizontalPadding = res.getDimensionPixelSize(R.dimen.quick_option_deep_shortcut_horizontal_padding_dp)
        bottomPadding = res.getDimensionPixelSize(R.dimen.quick_option_deep_shortcut_bottom_padding_dp)
        textLeftPadding = res.getDimensionPixelSize(R.dimen.quick_option_deep_shortcut_text_left_padding_dp)
        textSize = res.getDimension(R.dimen.quick_option_deep_shortcut_text_size_dp)
    }
    @JvmField val globalOptionInfo = GlobalOptionInfo().apply {
        height = res.getDimensionPixelSize(R.dimen.quick_option_global_option_height_dp)
        textSize = res.getDimension(R.dimen.quick_option_global_text_size_dp)
        iconSize = res.getDimensionPixelSize(R.dimen.quick_option_global_option_icon_size_dp)
    }
    @JvmField val arrowInfo = ArrowInfo().apply {
        // When the popup sits below its anchor, QuickOptionPopupPosition adds arrowInfo.height to
        // the gap.
        width = res.getDimensionPixelSize(R.dimen.popup_arrow_width_dp)
        height = res.getDimensionPixelSize(R.dimen.popup_arrow_height_dp)
    }

    companion object {
        @JvmField
        val INSTANCE = Holder()

        /**
         * The dimension dimenId scaled from the criteria width it is designed for to screenWidth
         * (both in pixels). Example: 16 dp = 48 px designed for 1080 px gives 24 px at 540 px.
         */
        @JvmStatic
        fun getScaledSize(res: Resources, screenWidth: Int, criteria: Int, dimenId: Int): Float {
            val size = res.getDimension(dimenId)
            // A criteria of 0 or less returns the unscaled size rather than dividing by it.
            // Otherwise the result is unrounded float math: 30.5 px with screenWidth 1440 and
            // criteria 1080 gives about 40.67 px.
            return if (criteria <= 0) size else size * screenWidth / criteria
        }
    }
}
