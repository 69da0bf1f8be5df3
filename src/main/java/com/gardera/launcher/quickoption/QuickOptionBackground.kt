package com.gardera.launcher.quickoption

import android.graphics.Rect
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * Background of the popup body, kept on the content frame: its bounds in the drag layer and its
 * rounded outline. This plain one leaves the frame's colour to the content.
 */
abstract class QuickOptionBackground {
    protected var frame: FrameLayout? = null
    /** The body's bounds in the drag layer, and whether it sits above its anchor. */
    val bounds = Rect()
    var above = true

    open fun attach(frame: FrameLayout) {
        this.frame = frame
    }

    open fun updateBounds(bounds: Rect, above: Boolean) {
        this.bounds.set(bounds)
        this.above = above
    }

    /** Clips the frame to the outline (null keeps the frame's own). */
    open fun applyOutline(provider: ViewOutlineProvider?) {
        val f = frame ?: return
        if (provider != null) {
            f.outlineProvider = provider
            f.clipToOutline = true
        }
    }
}
