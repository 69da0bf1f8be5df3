/*
 * Finds a theme's preview in two steps. loadTheme only records the name and clears the old
 * preview. loadPreview then looks for an image file in that name's folder, and failing that treats
 * the name as a package and reads its wallpaper drawable.
 */
package themeutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.welrovan.lib.theme.KKStoreTabHostActivity
import java.io.File

/**
 * A downloaded theme is a folder of the theme directory; an installed theme is a package whose
 * "theme_wallpaper" string names its wallpaper drawable.
 */
class ThemeUtilImpl(private val context: Context) : ThemeUtil() {
    override fun loadTheme(context: Context, name: String) {
        themeName = name
        preview = null
    }

    override fun loadPreview(): Bitmap? {
        val name = themeName ?: return null
        val dir = File(KKStoreTabHostActivity.getThemeDir(), name)
        // Order matters: wallpaper.jpg wins over wallpaper.png, and preview.png is used only when
        // neither exists.
        for (file in arrayOf("wallpaper.jpg", "wallpaper.png", "preview.png")) {
            val f = File(dir, file)
            if (f.exists()) {
                // If the file fails to decode, the null is returned without trying the package.
                preview = BitmapFactory.decodeFile(f.path)
                return preview
            }
        }
        // Any failure, such as no package by that name, leaves the preview null.
        preview = runCatching {
            val res = context.createPackageContext(name, Context.CONTEXT_IGNORE_SECURITY).resources
            val id = res.getIdentifier("theme_wallpaper", "string", name)
            if (id <= 0) return@runCatching null
            val drawable = res.getIdentifier(res.getString(id), "drawable", name)
            if (drawable <= 0) null else BitmapFactory.decodeResource(res, drawable)
        }.getOrNull()
        return preview
    }
}
