package themeutil

import android.content.Context
import android.graphics.Bitmap

/** Looks up one theme (by folder name or package) and its preview picture. */
abstract class ThemeUtil {
    /** The theme last asked for. */
    var themeName: String? = null
    /** Its preview, once loadPreview has run. */
    @Volatile
    var preview: Bitmap? = null

    abstract fun loadTheme(context: Context, name: String)

    /** Reads the preview of the theme last asked for; runs off the main thread. */
    abstract fun loadPreview(): Bitmap?
}
