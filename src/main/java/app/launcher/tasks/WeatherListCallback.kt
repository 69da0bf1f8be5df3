package app.launcher.tasks

import app.dispatch.TaskRunnable
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.lib.request.NodeBean
import com.lib.request.Request
import java.util.ArrayList

class WeatherListCallback(private val activity: WeatherConfigActivity) : Request.Callback<WeatherCfgBean> {
    fun handleList(list: ArrayList<*>?) {
        val activity = activity
        val cfgList = arrayListOf<Any>()
        @Suppress("UNCHECKED_CAST")
        for (item in list as ArrayList<NodeBean<WeatherCfgBean>>) {
            val itemNodeData = item.resources as WeatherCfgBean
            // Configs below version 1 are dropped.
            if (itemNodeData.version >= 1) {
                // The node's name and preview are copied onto the bean for the folder name and
                // thumbnail.
                itemNodeData.name = item.name
                itemNodeData.preview_url = item.preview
                cfgList.add(itemNodeData)
            }
        }

        // The list is replaced on the UI thread unless it holds the very beans already shown
        // (WeatherCfgBean has no equals of its own, so a list parsed anew always replaces it).
        if (cfgList != activity.cfgBeans.toList()) activity.runOnUiThread(TaskRunnable(8, activity, cfgList))
    }

    /**
     * On failure the list already shown is kept.
     */
    override fun onFail(t: Throwable) {
        // Failures are ignored
    }

    override fun onResult(list: ArrayList<NodeBean<WeatherCfgBean>>?) = handleList(list)

    /**
     * Upgrades go through the same path as first results.
     */
    override fun onUpgrade(list: ArrayList<NodeBean<WeatherCfgBean>>?) = handleList(list)
}
