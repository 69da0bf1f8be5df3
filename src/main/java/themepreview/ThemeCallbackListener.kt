/*
 * Takes a nullable cause. When the cause is null and kind is 0, it switches to the UI thread and
 * puts the bitmap themeUtil loaded into the wallpaper preview view.
 */
package themepreview

import com.welrovan.theme.store.ThemePreviewActivity

/** Completion of a preview job; kind 0 shows the loaded theme preview. */
class ThemeCallbackListener(private val activity: ThemePreviewActivity, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null || kind != 0) return
        activity.runOnUiThread {
            val preview = activity.themeUtil.preview
            // The preview is null when loading found nothing, and the activity may be finishing by
            // the time the posted block runs.
            if (preview != null && !activity.isFinishing) {
                activity.binding.wallpaperPreview.setImageBitmap(preview)
            }
        }
    }
}
