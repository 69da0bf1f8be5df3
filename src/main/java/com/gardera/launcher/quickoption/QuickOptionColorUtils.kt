package com.gardera.launcher.quickoption

import android.content.Context
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.foldlauncher.launcher.R

/** Colours of the popup, light or dark with the system's night mode. */
object QuickOptionColorUtils {
    private fun isNight(context: Context) =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun getBackgroundColor(context: Context): Int = ContextCompat.getColor(
        context, if (isNight(context)) R.color.quick_option_background_dark else R.color.quick_option_background_light
    )

    /** Drawn over the background on the title and the shortcut rows. */
    @JvmStatic
    fun getOverlayColor(context: Context): Int = ContextCompat.getColor(
        context, if (isNight(context)) R.color.quick_option_overlay_dark else R.color.quick_option_overlay_light
    )
}
