/*
 * Runs one of two background jobs, chosen by which constructor built the task. The preview job
 * downloads a zip for a tag, then walks the views waiting on that tag in Request.pendingViews,
 * finds an image file beside each view's stored path and applies it. The icon job renders the
 * activity's original bitmap through IconRenderer and fits it centred into a square bitmap, using
 * the shared IconRenderer canvas under its lock. It then posts the result to the UI thread through
 * RenderedIconPoster. The untyped fields hold different objects for each job, and each job casts
 * them back.
 */
package app.preview

import adapter.IconHolder
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solririo.iconpack.activity.IconPackConfigActivity
import com.solririo.iconpack.util.IconPackBean
import com.foldlauncher.launcher.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.RenderedIconPoster
import com.lib.request.PrefUtils
import com.lib.request.Request
import drawables.PreviewDrawable
import icons.IconRenderer
import icons.IconScaler
import java.io.File
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class IconPreviewTask : Runnable {
    /**
     * Only ACTION_LOAD_PREVIEW selects loadPreview; any other value runs loadIcon.
     */
    val action: Int
    /**
     * Holds the IconHolder for icon generation, or the PreviewDrawable target for previews.
     */
    val bp: Any?
    val file: File
    /**
     * Holds the config activity for icon generation, or the tag string for previews; the view
     * field likewise holds the bean or the context.
     */
    val resource: Any?
    val view: Any?
    val index: Int

    constructor(
            activity: IconPackConfigActivity,
            png: File,
            bean: IconPackBean?,
            idx: Int,
            holder: IconHolder?
    ) : super() {
        action = ACTION_GENERATE_ICON
        this.resource = activity
        this.file = png
        this.view = bean
        this.index = idx
        this.bp = holder
    }

    /**
     * Preview constructor; index is fixed at 0 and is passed through to Request.applyPreview.
     */
    constructor(tag: String?, path: File, context: AppCompatActivity, target: PreviewDrawable?) : super() {
        action = ACTION_LOAD_PREVIEW
        this.resource = tag
        this.file = path
        this.view = context
        this.index = 0
        this.bp = target
    }

    override fun run() {
        when (action) {
            ACTION_LOAD_PREVIEW -> loadPreview()
            else -> loadIcon()
        }
    }

    private fun loadPreview() {
        val tag = resource as String
        val path = file
        val context = view as Context
        val idx = index
        val target = bp as Drawable

        val fp = path.path
        // runCatching turns any throw from the download into a failed result; the true value only
        // marks success.
        val result = runCatching {
            PrefUtils.downloadZip(tag, fp)
            true
        }

        if (result.isSuccess) {
            // The list is read and its entry removed under the map's lock, so both happen as one
            // step for this tag.
            synchronized(Request.pendingViews) {
                val list: ArrayList<WeakReference<View>>? = Request.pendingViews[tag]
                if (list != null) {
                    for (ref in list) {
                        val v = ref.get() ?: continue
                        val tagId = v.getTag(R.id.preview_tag_id)
                        // Skips views whose tag has changed since they were registered, so a
                        // rebound view does not get another tag's image.
                        if (tagId != tag) continue

                        val path = v.getTag(R.id.preview_tag_file_path)
                        val fileName: String = path as? String ?: continue

                        val lastIndex = fileName.lastIndexOf(".")
                        // Skips names with no dot, or with the dot as the first character, since
                        // no base name can be cut from them.
                        if (lastIndex <= 0) continue
                        // Probe the supported image extensions next to the stored path
                        val baseName = fileName.subSequence(0, fileName.lastIndexOf("."))
                        // For example, "/p/icon.webp" probes "/p/icon.png", then .jpg, .jpeg, .svg
                        // and .9.png, and the first that exists wins.
                        var fileTarget = File("$baseName.png")
                        if (!fileTarget.exists()) {
                            fileTarget = File("$baseName.jpg")
                        }
                        if (!fileTarget.exists()) {
                            fileTarget = File("$baseName.jpeg")
                        }
                        if (!fileTarget.exists()) {
                            fileTarget = File("$baseName.svg")
                        }
                        if (!fileTarget.exists()) {
                            fileTarget = File("$baseName.9.png")
                        }
                        if (fileTarget.exists()) {
                            Request.applyPreview(context, v, fileTarget, idx, target)
                        }
                    }
                }

                // The entry is dropped after one pass, so each registered view is served once per
                // download.
                Request.pendingViews.remove(tag)
            }
        }
        // On a failed download the waiting views are dropped too, rather than kept under this tag.
        if (result.exceptionOrNull() != null) {
            Request.pendingViews.remove(tag)
        }
    }

    // Renders the pack icon from the original bitmap and posts it to the holder on the UI thread
    private fun loadIcon() {
        val cfgActivity = resource as IconPackConfigActivity
        val previewFile = file
        val packBean = view as IconPackBean
        val id = index
        val poster = bp as IconHolder

        // The same ref object first holds the raw render and later the fitted bitmap, and it is
        // what RenderedIconPoster receives.
        val iconRef = Ref.ObjectRef<Bitmap?>()
        val srcBitmap = cfgActivity.original
        // Throws when the bean has no name, ending the task before any rendering.
        packBean.name!!

        iconRef.element = IconRenderer.render(cfgActivity, srcBitmap, previewFile)

        val drawable: Drawable = BitmapDrawable(iconRef.element)

        // The canvas, the bounds rect and the icon size are shared by every task, so all fitting
        // work holds the canvas lock.
        val background = synchronized(IconRenderer.canvas) {
            // -1 marks an unset size; it becomes 48dp in system density, e.g. 96x96 at density
            // 2.0.
            if (IconRenderer.iconWidth == -1) {
                val density = cfgActivity.resources.displayMetrics.density
                IconRenderer.iconHeight = (48 * Resources.getSystem().displayMetrics.density).toInt()
                IconRenderer.iconWidth = IconRenderer.iconHeight
            }
            val scale = IconScaler.getInstance(cfgActivity).getScale(drawable)
            var width = IconRenderer.iconWidth
            var height = IconRenderer.iconHeight
            if (drawable is PaintDrawable) {
                drawable.setIntrinsicWidth(width)
                drawable.setIntrinsicHeight(height)
            } else if (drawable is BitmapDrawable) {
                // A bitmap without density gets the display density, so its intrinsic size is
                // scaled like a resource image.
                if (drawable.bitmap.density == Bitmap.DENSITY_NONE) {
                    drawable.setTargetDensity(cfgActivity.resources.displayMetrics)
                }
            }
            val sourceWidth = drawable.intrinsicWidth
            val sourceHeight = drawable.intrinsicHeight
            if (sourceWidth > 0 && sourceHeight > 0) {
                // Fits the longer side to the box: a 200x100 source in a 96 box gives ratio 2,
                // height 48 and width 96, so top is 24 and left is 0.
                val ratio = sourceWidth.toFloat() / sourceHeight
                if (sourceWidth > sourceHeight) {
                    height = (width / ratio).toInt()
                } else if (sourceHeight > sourceWidth) {
                    width = (height * ratio).toInt()
                }
            }
            val textureWidth = IconRenderer.iconWidth
            val textureHeight = IconRenderer.iconHeight
            var returnedBitmap: Bitmap? = null
            try {
                // An Error here leaves returnedBitmap null, and null is what the block returns and
                // what gets posted.
                returnedBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888)
            } catch (e: Error) {
                //ignore
            }
            val canvas = IconRenderer.canvas
            canvas.setBitmap(returnedBitmap)
            val left = (textureWidth - width) / 2
            val top = (textureHeight - height) / 2
            try {
                // The drawable's own bounds are saved in the shared rect and put back after
                // drawing, so the drawable is left as it came.
                IconRenderer.bounds.set(drawable.bounds)
                drawable.setBounds(left, top, left + width, top + height)
                canvas.save()
                // Scaling about the texture centre keeps the scaled icon centred.
                canvas.scale(
                    scale,
                    scale,
                    (textureWidth / 2).toFloat(),
                    (textureHeight / 2).toFloat()
                )
                drawable.draw(canvas)
                canvas.restore()
                drawable.setBounds(IconRenderer.bounds)
                // Detaches the bitmap so the shared canvas keeps no reference to it.
                canvas.setBitmap(null)
            } catch (e: Exception) {
                //ignore
            }
            returnedBitmap
        }

        // Replaces the raw render with the fitted bitmap before posting.
        iconRef.element = background
        cfgActivity.runOnUiThread(RenderedIconPoster(cfgActivity, id, iconRef, poster))
    }

    companion object {
        private const val ACTION_LOAD_PREVIEW = 0x00
        private const val ACTION_GENERATE_ICON = 0x01
    }
}
