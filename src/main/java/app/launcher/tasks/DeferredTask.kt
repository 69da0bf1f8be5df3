/*
 * A Runnable whose selector picks one of several deferred jobs, casting target, argument and
 * payload to the types that job expects; a mismatched object throws ClassCastException. One job
 * finishes a weather config download by hiding the loading view and applying the config if its
 * folder exists. Others complete a drag drop, load an app icon, update the clock's weather and
 * write a bitmap as wallpaper. The final branch parses weather icons into slot 0 of an array, and
 * the clock branch receives such an array as its target.
 */
package app.launcher.tasks

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import common.BillingUtils
import app.device.BuildFlags
import calendar.util.AppUtil
import app.weather.widget.WeatherWidgetView
import com.norlatra.launcher.ButtonDropTarget
import com.norlatra.launcher.DragObject
import com.norlatra.launcher.DragView
import com.norlatra.launcher.IconCache
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.gardera.launcher.util.WallpaperCompat
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WeatherIcons
import com.weather.widget.WeatherInfo
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

class DeferredTask(
    private val target: Any,
    private val argument: Any,
    private val switch: Int,
    private val payload: Any
) : Runnable {
    override fun run() {
        when (switch) {
            0 -> {
                val activity = target as WeatherConfigActivity
                val file = argument as File
                val bean = payload as WeatherCfgBean
                activity.getBinding().loadingView.visibility = View.GONE
                // The preview is applied and the bean recorded as selected only when the folder
                // exists. The loading view is hidden either way, so a missing folder only clears
                // the spinner.
                if (file.isDirectory && file.exists()) {
                    activity.getBinding().weatherPreview.applyConfig(bean)
                    activity.selectedBean = bean
                }
            }
            1 -> {
                val dropTarget = target as ButtonDropTarget
                // The drop is completed first. Only then is the drop bar told that the drag ended
                // and the launcher taken out of drag mode.
                dropTarget.completeDrop(argument as DragObject)
                dropTarget.searchDropTargetBar.onDragEnd()
                dropTarget.launcher.exitDragMode()
                val dragView = payload as DragView
                // The follow-up takes the drag view off the drag layer if it is still attached.
                dropTarget.post { if (dragView.parent != null) dragView.dragLayer.removeView(dragView) }
            }
            2 -> {
                val context = argument as Context
                val packageName = payload as String
                val iconCache = target as IconCache
                try {
                    iconCache.iconLoader.load(context, packageName)
                } catch (e: Exception) {
                    // A failed load sets loadFailed on the loader and prints the trace instead of
                    // propagating.
                    iconCache.iconLoader.loadFailed = true
                    e.printStackTrace()
                }
            }
            3 -> {
                val text = argument as String
                val info = payload as WeatherInfo
                // Here target is the WeatherIcons array, the same kind whose slot 0 the final
                // branch fills.
                @Suppress("UNCHECKED_CAST")
                LiuDigtalClock.updateWeather(target as Array<WeatherIcons?>, text, info)
            }
            4 -> {
                val bitmap = payload as Bitmap
                val size = argument as PointF
                val manager = target as WallpaperManager
                // The PointF coordinates are truncated to whole pixels, so an x of 1440.9 becomes
                // 1440. The same size is suggested again after the stream is set.
                manager.suggestDesiredDimensions(size.x.toInt(), size.y.toInt())
                var input: ByteArrayInputStream? = null
                var output: ByteArrayOutputStream? = null
                try {
                    output = ByteArrayOutputStream()
                    // The bitmap is encoded as a quality-100 JPEG in memory, and the bytes are
                    // wrapped in an input stream for the wallpaper setters.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    val bytes = output.toByteArray()
                    input = ByteArrayInputStream(bytes)
                    // On Nougat and later the system and lock wallpaper setters both receive the
                    // input stream. Earlier releases use the single setStream call.
                    if (BuildFlags.isNougatOrLater) {
                        WallpaperCompat.setSystemStream(manager, input)
                        WallpaperCompat.setLockStream(manager, input)
                    } else {
                        manager.setStream(input)
                    }
                    manager.suggestDesiredDimensions(size.x.toInt(), size.y.toInt())
                } catch (e: Exception) {
                } finally {
                    // Both streams are closed in finally, including when compression or setting
                    // the wallpaper throws into the empty catch.
                    AppUtil.closeInputStreamQuietly(input)
                    AppUtil.closeOutputStreamQuietly(output)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val icons = argument as Array<WeatherIcons?>
                val text = payload as String
                val weatherView = target as WeatherWidgetView
                try {
                    // The result is stored in slot 0 of the shared array, where the caller reads
                    // it. A parse failure leaves that slot unchanged.
                    icons[0] = WeatherIcons.parse(text, weatherView.iconTheme)
                } catch (e: Exception) {
                }
            }
        }
    }
}
