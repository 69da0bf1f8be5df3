/*
 * On attach, fills the frame with the popup background colour for the current night mode at alpha
 * 0xCC, which is 204 of 255 or about 80% opaque. The colour is not refreshed after attach.
 */
package com.gardera.launcher.quickoption

import android.content.Context
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.gardera.launcher.LauncherLib

/** A translucent popup background, through which the home screen shows faintly. */
class QuickOptionBlurBackground(private val launcher: LauncherLib) : QuickOptionBackground() {
    override fun attach(frame: FrameLayout) {
        super.attach(frame)
        val context = launcher as Context
        frame.setBackgroundColor(ColorUtils.setAlphaComponent(QuickOptionColorUtils.getBackgroundColor(context), 0xCC))
    }
}
