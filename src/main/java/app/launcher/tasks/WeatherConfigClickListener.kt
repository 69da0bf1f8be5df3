/*
 * Handles two buttons of WeatherConfigActivity: selector 0 only closes it. Any other value stores
 * the selected bean as JSON under a key built from the widget id, then closes; with no selection
 * nothing is stored, but the activity still finishes.
 */
package app.launcher.tasks

import android.view.View
import app.ui.task.MessageFormatter
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.google.gson.Gson

class WeatherConfigClickListener(
    private val activity: WeatherConfigActivity,
    private val switch: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (switch) {
            0 -> activity.finish()
            else -> {
                val cfgBean = activity.selectedBean
                if (cfgBean != null) {
                    val widgetId = activity.widgetId
                    // Mode 0 is private, and commit writes synchronously, so the config is saved
                    // before finish is called.
                    val thread = activity.getSharedPreferences("widget_cfg_pref_name", 0)
                    thread.edit()
                        .putString(MessageFormatter.format(widgetId, "weather_widget_json_"), Gson().toJson(cfgBean))
                        .commit()
                }
                activity.finish()
            }
        }
    }
}
