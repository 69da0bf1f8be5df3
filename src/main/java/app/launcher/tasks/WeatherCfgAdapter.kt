/*
 * Shows the activity's cfgBeans list as a RecyclerView of image items, one per bean. Each bound
 * image loads its bean's preview through Request.loadPreview. It also gets an ActionClickListener
 * with selector 0, which reuses or downloads that bean's config when clicked.
 */
package app.launcher.tasks

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norlatra.launcher.widget.weather.WeatherCfgBean
import com.norlatra.launcher.widget.weather.WeatherConfigActivity
import com.foldlauncher.launcher.R
import com.lib.request.Request

class WeatherCfgAdapter(private val activity: WeatherConfigActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IconViewHolder(activity.layoutInflater.inflate(R.layout.weather_date_cfg_activity_item, parent, false) as ImageView)

    override fun getItemCount() = activity.cfgBeans.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IconViewHolder
        val activity = activity
        val item = activity.cfgBeans[position]
        val bean = item as WeatherCfgBean
        val imageView = holder.icon
        // preview_url is forced non-null with !!, so binding a bean without one throws
        // NullPointerException.
        Request.loadPreview(activity, imageView, bean.preview_name, bean.preview_url!!, null)
        imageView.setOnClickListener(ActionClickListener(0, activity, bean))
    }

}
