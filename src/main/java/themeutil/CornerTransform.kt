/*
 * A Glide transformation that centre-crops to the target size, then draws the crop through a
 * rounded-rectangle path into a pooled ARGB_8888 bitmap, leaving the cut corners transparent. The
 * radii are converted to pixels at construction. equals, hashCode and the disk cache key all use
 * those pixel values, so Glide caches each pair of radii separately.
 */
package themeutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Glide transformation: centre-crop, then round the top corners by topDp and the bottom by bottomDp. */
class CornerTransform(context: Context, topDp: Int, bottomDp: Int) : BitmapTransformation() {
    /**
     * Converts dp to pixels: topDp 8 at density 3 gives 24f.
     */
    private val top = topDp * context.resources.displayMetrics.density
    private val bottom = bottomDp * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Source and result are the same size, so the shader maps each source pixel to the same
        // coordinates, and CLAMP is never reached.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val path = Path()
        // Radii come in x,y pairs clockwise from the top-left, so the first four values round both
        // top corners and the last four the bottom-right and bottom-left.
        path.addRoundRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom), Path.Direction.CW
        )
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun equals(other: Any?) = other is CornerTransform && other.top == top && other.bottom == bottom

    override fun hashCode() = ("CornerTransform" + top + "_" + bottom).hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("CornerTransform" + top + "_" + bottom).toByteArray())
    }
}
