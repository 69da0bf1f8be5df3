/*
 * A single click listener whose integer selector picks one of several unrelated actions, casting
 * target and argument to the types that action expects, so a pair that does not match the selector
 * throws ClassCastException. Clicking a weather config item either reuses an already unpacked
 * config folder or downloads that item's zip. The other branches open a folder, forward a Snackbar
 * action, reset the search box or open the weather screen.
 */
package app.launcher.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import backup.BackupSummaryUtil
import app.dispatch.TaskRunnable
import app.weather.widget.WeatherListener
import app.weather.widget.WeatherWidgetView
import com.norlatra.launcher.FolderExpandLayout
import com.norlatra.launcher.FolderIcon
import com.norlatra.launcher.Launcher
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.google.android.material.snackbar.Snackbar
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.gardera.launcher.widget.WidgetSearchContainerView
import com.weather.widget.WidgetWeatherActivity
import java.io.File

class ActionClickListener(
    private val switch: Int,
    private val target: Any,
    private val argument: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (switch) {
            0 -> {
                val activity = target as WeatherConfigActivity
                val bean = argument as WeatherCfgBean
                val cfgDir = PrefUtils.getStorageDir(activity, "weather_cfg")
                val targetDir = File(cfgDir, bean.name)
                // An unpacked config folder that already exists is handed straight to the UI
                // thread. A download starts only when the folder is missing and zip_url is
                // non-empty; otherwise the click does nothing.
                if (targetDir.isDirectory && targetDir.exists()) {
                    activity.runOnUiThread(TaskRunnable(7, activity, bean))
                } else if (bean.zip_url.length > 0) {
                    val absolutePath = targetDir.absolutePath
                    // Remove any stale copy before downloading again
                    try {
                        val oldFile = File(absolutePath)
                        if (oldFile.exists()) {
                            // File.delete cannot remove a non-empty directory, so deleteDir is
                            // called on the path first. Any exception here is caught and the
                            // download still goes ahead.
                            BackupSummaryUtil.deleteDir(absolutePath)
                            oldFile.delete()
                        }
                    } catch (e: Exception) {
                    }
                    // The loading view is made visible before the download request is issued.
                    activity.getBinding().loadingView.visibility = View.VISIBLE
                    val zipUrl = bean.zip_url
                    val callback = WeatherDownloadCallback(activity, targetDir, bean)
                    // The download is given targetDir, the same path tested above for an existing
                    // config folder.
                    Request.download(activity, zipUrl, targetDir, callback)
                }
            }
            1 -> ((target as FolderExpandLayout).launcher as Launcher).onClick(argument as FolderIcon)
            // The wrapped listener runs first and receives the same clicked view; the Snackbar is
            // dismissed only after it returns.
            2 -> { (argument as View.OnClickListener).onClick(view); (target as Snackbar).dismiss() }
            3 -> {
                val containerView = argument as WidgetSearchContainerView
                val editText = target as EditText
                // The text and focus are cleared before the keyboard is hidden. The EditText's
                // window token tells the input manager which window's soft input to hide.
                editText.text.clear()
                editText.clearFocus()
                val inputManager = containerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
            }
            4 -> {
                val weatherView = target as WeatherWidgetView
                val context = argument as Context
                // The activity is started first, then a listener bound to this weather view and
                // context is installed through a static setter on WidgetWeatherActivity.
                WidgetWeatherActivity.launch(context)
                WidgetWeatherActivity.setListener(WeatherListener(weatherView, context))
            }
            else -> {
                val viewContainer = target as com.ironsource.sdk.k.e
                val viewName = argument as com.ironsource.sdk.k.e.b_2
                // Any selector other than 0 to 4 lands here, and the call is made only when the
                // field is non-null.
                val listener = viewContainer.a
                if (listener != null) {
                    listener.a(viewName)
                }
            }
        }
    }
}
