package com.norlatra.customwidget

import android.view.View
import com.widgetbox.lib.base.bean.WidgetCfgBean

/** A widget set's resources finished downloading: the progress goes away and the set is selected. */
object DownloadSuccessHandler {
    @JvmStatic
    fun applyDownloadSuccess(
        activity: WidgetSetCfgActivity,
        adapter: WidgetSetCfgActivity.Adapter,
        bean: WidgetCfgBean,
        holder: WidgetSetCfgActivity.Holder
    ) {
        activity.binding.progress.visibility = View.GONE
        adapter.changeBean(bean, holder)
    }
}
