package com.gardera.launcher.quickoption

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.gardera.launcher.LauncherLib

/**
 * Where the popup goes relative to its anchor. direction 0: above (arrow below the body),
 * 1: below (arrow on top), 16: left of the anchor, 17: right of it (no arrow).
 */
class QuickOptionPopupPosition {
    @JvmField var direction = 0
    lateinit var launcher: LauncherLib
    lateinit var popupView: View
    lateinit var anchorRect: Rect
    lateinit var layoutInfo: QuickOptionLayoutInfo
    @JvmField var popupWidth = 0
    @JvmField var popupHeight = 0
    @JvmField var gap = 0

    fun hasArrow() = direction == 0 || direction == 1

    /** Sets the popup's top margin for the direction: above or below the anchor, or beside it. */
    fun updateVerticalPosition() {
        val lp = popupView.layoutParams as FrameLayout.LayoutParams
        val height = launcher.dragLayer.height
        lp.topMargin = when (direction) {
            0 -> anchorRect.top - gap - popupHeight
            1 -> anchorRect.bottom + gap + layoutInfo.arrowInfo.height
            else -> (anchorRect.centerY() - popupHeight / 2)
                .coerceAtMost(height - layoutInfo.bottomMinimumMargin - popupHeight)
                .coerceAtLeast(layoutInfo.topMinimumMargin)
        }
        lp.bottomMargin = height - (lp.topMargin + popupHeight)
    }
}
