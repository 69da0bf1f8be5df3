package com.welrovan.theme

import androidx.annotation.Keep

/**
 * Kept through shrinking so the class and field names stay as written, since renaming them would
 * break anything that matches them by name.
 */
@Keep
class CalendarCfg {
    /**
     * Either part stays null until set.
     */
    var day: Cfg? = null
    var week: Cfg? = null
    @Keep
    class Cfg(
        var textSize: Int,      // Cỡ chữ
        var textColor: Int,     // Màu chữ
        var textFont: String,   // Font chữ
        var centerX: Boolean,   // Canh giữa chiều x
        var centerY: Boolean,   // Canh giữa chiều y
        var x: Float,           // Vị trí theo trục x
        var y: Float            // Vị trí theo trục y
    ) {
        override fun toString(): String {
            return "Cfg { " +
                "textSize=" + textSize +
                " texColor=" + textColor +
                " textFont=" + textFont +
                " centerX=" + centerX +
                " centerY=" + centerY +
                " x=" + x +
                " y=" + y +
                '}'
        }
    }
    /**
     * An unset part prints as "null".
     */
    override fun toString(): String {
        return "$day $week"
    }
}
