/*
 * Loads an icon pack's artwork from a directory and picks an overlay image that matches a source
 * icon's colour. The constructor scans the directory once and decodes known PNG names into several
 * stores: background and overlay lists, overlay and background shape maps keyed by file name, an
 * optional mask, and a default background. selectDrawable samples the source bitmap's colour and
 * converts it to HSV. It then maps that colour to a colour-named overlay shape: black for dark
 * colours, white for pale or grey ones, and otherwise the nearest of six hue anchors. Its lookup
 * tables (tintCache, sparseCache, listCache) are filled lazily and kept, so each call sees the
 * state earlier calls left.
 */
package app.icons

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import java.io.File
import kotlin.math.absoluteValue

class IconPack(dir: File) {

    var backTintCache: HashMap<String, String>? = null

    /**
     * 背景
     */
    val backDrawables = ArrayList<BitmapDrawable>()

    /**
     * 覆盖
     */
    val uponDrawables = ArrayList<BitmapDrawable>()

    /**
     * 背景颜色整形
     */
    val backShapes = HashMap<String, BitmapDrawable>()

    /**
     * 覆盖颜色整形
     */
    val uponShapes = HashMap<String, BitmapDrawable>()

    /**
     * 遮罩
     */
    var maskDrawable: BitmapDrawable? = null

    /**
     * 默认
     */
    var defaultDrawable: BitmapDrawable? = null

    init {
        // listFiles returns null when dir is not a readable directory, which leaves every
        // collection empty and both nullable drawables null.
        dir.listFiles()?.let { files ->
            val uponArr = arrayOf(
                "iconupon.png",
                "iconupon1.png",
                "iconupon2.png",
                "iconupon3.png",
                "iconupon4.png",
                "iconupon5.png"
            )

            val backArr = arrayOf(
                "iconback.png",
                "iconback1.png",
                "iconback2.png",
                "iconback3.png",
                "iconback4.png",
                "iconback5.png"
            )

            val uponShapeArr = arrayOf(
                "iconupon_white_type_var_shape.png",
                "iconupon_red_type_var_shape.png",
                "iconupon_blue_type_var_shape.png",
                "iconupon_green_type_var_shape.png",
                "iconupon_purple_type_var_shape.png",
                "iconupon_black_type_var_shape.png",
                "iconupon_yellow_type_var_shape.png",
                "iconupon_cyan_type_var_shape.png",
            )

            val backShapeArr = arrayOf(
                "iconback_white_type_var_shape.png",
                "iconback_red_type_var_shape.png",
                "iconback_blue_type_var_shape.png",
                "iconback_green_type_var_shape.png",
                "iconback_purple_type_var_shape.png",
                "iconback_black_type_var_shape.png",
                "iconback_yellow_type_var_shape.png",
                "iconback_cyan_type_var_shape.png",
            )

            // java.io.File gives no order for listFiles, so the order of backDrawables and
            // uponDrawables, and so which background can become the default, follows the file
            // system's listing.
            for (file in files) {
                if (!file.isFile) continue

                // Names are matched exactly and case-sensitively against the arrays above, and
                // files matching none of them are ignored.
                when {
                    backArr.contains(file.name) -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        // Here continue moves on to the next file, so a file BitmapFactory cannot
                        // decode is dropped silently.
                        if (bitmap == null) continue
                        else
                            backDrawables.add(BitmapDrawable(bitmap))
                    }

                    TextUtils.equals("iconmask.png", file.name) -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null)
                            maskDrawable = BitmapDrawable(bitmap)
                    }

                    uponArr.contains(file.name) -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap == null) continue
                        else
                            uponDrawables.add(BitmapDrawable(bitmap))
                    }

                    // Shape maps are keyed by the full file name, which selectDrawable later finds
                    // through the colour word inside that name.
                    backShapeArr.contains(file.name) -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap == null) continue
                        else
                            backShapes[file.name] = BitmapDrawable(bitmap)
                    }

                    uponShapeArr.contains(file.name) -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap == null) continue
                        else
                            uponShapes[file.name] = BitmapDrawable(bitmap)
                    }
                }
            }
        }

        // 仅当所有背景的主色都是白色时，才以第一张背景为默认
        if (backDrawables.isNotEmpty()) {
            // Example: two backgrounds whose main colours are both WHITE make the first listed one
            // the default, but one non-white background leaves defaultDrawable null.
            var allWhite = true
            for (drawable in backDrawables) {
                if (DensityUtils.mainColor(drawable.bitmap) != Color.WHITE) {
                    allWhite = false
                    break
                }
            }
            if (allWhite) defaultDrawable = backDrawables[0]
        }
    }

    val backSparseCache = SparseArray<Drawable>()
    val backListCache = ArrayList<Int>()

    val sparseCache = SparseArray<Drawable>()
    val listCache = ArrayList<Int>()

    val tintCache = HashMap<String, String>()

    /**
     * 选出一张最适合图标的产品图
     *
     * @param source
     * 源图标
     */
    fun selectDrawable(source: Bitmap): Drawable? {
        // 0xff shl 24 is 0xFF000000, and OR-ing it into the sampled colour forces full opacity
        // before the HSV conversion.
        val alpha = 0xff shl 24
        // 取色结果为标记值 0xFF123456 时改用主色
        val sourcePixel = DensityUtils.pickColor(source).run {
            if (this == 0xFF123456.toInt()) {
                DensityUtils.mainColor(source)
            } else {
                this
            }
        } or alpha

        val hsv = FloatArray(3)
        // colorToHSV writes hue in [0, 360) and saturation and value in [0, 1].
        Color.colorToHSV(sourcePixel, hsv)

        // tintCache maps a colour word to a shape file name. It is built only while empty, so with
        // no overlay shapes it is retried on every call and stays empty.
        if (tintCache.isEmpty()) {
            val shapeCache = uponShapes.keys

            if (shapeCache.size > 0) {
                for (shape in shapeCache) {
                    shape ?: continue
                    // The colour word is looked for in the shape's file name.

                    when {
                        // Each known shape file name holds exactly one colour word, so the order
                        // of these checks changes nothing for those names.
                        shape.contains("white") -> tintCache.put("white", shape)
                        shape.contains("black") -> tintCache.put("black", shape)
                        shape.contains("red") -> tintCache.put("red", shape)
                        shape.contains("yellow") -> tintCache.put("yellow", shape)
                        shape.contains("green") -> tintCache.put("green", shape)
                        shape.contains("cyan") -> tintCache.put("cyan", shape)
                        shape.contains("blue") -> tintCache.put("blue", shape)
                        shape.contains("purple") -> tintCache.put("purple", shape)
                    }
                }
            }
        }

        val cache = tintCache

        // Dark colours go to black whatever their saturation; light low-saturation colours and
        // greys (no hue) go to white.
        val drawable: Drawable? = if (hsv[2] <= 0.25) {
            uponShapes[cache["black"]]
        } else if (hsv[1] < 0.2 && hsv[2] > 0.75 || hsv[1] == 0f) {
            // Example: V=0.2 takes black, and S=0.1 with V=0.9 takes white. A mid grey (S=0,
            // V=0.5) also takes white because the zero-saturation test is or-ed with the first
            // pair.
            uponShapes[cache["white"]]
        } else {
            // toInt truncates, so a hue of 359.7 becomes 359.
            val hue = hsv[0].toInt()
            val hueCache = sparseCache
            var drawable: Drawable? = null

            // The anchor table is built once. A colour with no shape file is stored as a null
            // entry, and listCache still holds all six anchors.
            if (hueCache.size() == 0) {
                hueCache.put(0, uponShapes[cache["red"]])
                hueCache.put(60, uponShapes[cache["yellow"]])
                hueCache.put(120, uponShapes[cache["green"]])
                hueCache.put(180, uponShapes[cache["cyan"]])
                hueCache.put(240, uponShapes[cache["blue"]])
                hueCache.put(320, uponShapes[cache["purple"]])

                val listCache = listCache
                listCache.add(0)
                listCache.add(60)
                listCache.add(120)
                listCache.add(180)
                listCache.add(240)
                listCache.add(320)
            }

            // The shared list is sorted in place on every call. sortWith is stable, so anchors at
            // equal distance keep the order the previous call left; hue 90, for example, is 30
            // from both 60 and 120.
            listCache.sortWith(HueComparator(hue))

            // Picks the nearest anchor that has a shape. Example: hue 200 ranks cyan (20), blue
            // (40), green (80), purple (120), yellow (140) and red (160), so if no cyan shape
            // exists, blue is used.
            for (i in 0 until listCache.size) {
                val h = listCache[i]
                drawable = hueCache[h]
                if (drawable != null) break
            }

            drawable
        }

        // When the chosen colour has no shape, the fallbacks are tried in this order: the white
        // shape, the black shape, a random plain overlay, then a random shape of any colour. The
        // result is null only when the pack has neither overlays nor shapes.
        return drawable ?: uponShapes[cache["white"]] ?: uponShapes[cache["black"]] ?: run {
            if (uponDrawables.isNotEmpty()) {
                // random() can pick a different element on each call, so repeated calls for the
                // same icon may return different overlays.
                uponDrawables.random() as BitmapDrawable?
            } else null
        } ?: run {
            if (uponShapes.size > 0) {
                uponShapes.values.random() as Drawable?
            } else null
        }
    }

    /**
     * Ranks hues by distance from h around the colour wheel: for h=350, red (0) is 10 away and
     * purple (320) is 30 away, so red ranks first.
     */
    class HueComparator(private val h: Int) : Comparator<Int> {

        override fun compare(lhs: Int, rhs: Int): Int {
            // The anchor with the smaller wheel distance from h sorts first.
            return hueDistance(lhs).compareTo(hueDistance(rhs))
        }

        private fun hueDistance(hue: Int): Int {
            // d is the direct gap, and 360 - d is the gap going the other way through 0. Example:
            // h=10 and hue=320 give d=310, so the result is 50, and results always fall in 0..180.
            val d = (hue - h).absoluteValue % 360
            return minOf(d, 360 - d)
        }
    }
}
