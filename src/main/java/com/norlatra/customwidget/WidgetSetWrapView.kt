/*
 * Shows a preview of one widget-set configuration inside a frame that can act as a popup anchor.
 * setAppWidget stores the widget id and reads the JSON config stored under "widget_set_cfg_" plus
 * that id. It then turns the config's type into a layout number and adds a WidgetPreview bound to
 * the config. While the view is attached, it listens to the same preferences file and rebuilds the
 * preview through updateWidgetCfgBean when a config key changes; most ArrowPopupAnchorView members
 * return fixed values or do nothing.
 */
package com.norlatra.customwidget

import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.foldlauncher.launcher.R
import com.google.gson.Gson
import com.gardera.launcher.popup.ArrowPopupAnchorView
import com.widgetbox.lib.base.bean.WidgetCfgBean
import app.weather.widget.WidgetPreview

class WidgetSetWrapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), SharedPreferences.OnSharedPreferenceChangeListener, ArrowPopupAnchorView {

    var widgetCfgBean : WidgetCfgBean? = null
    /**
     * Stays 0 until setAppWidget runs; the preference listener reads it to choose which key to
     * reload.
     */
    var widgetId : Int = 0

    /**
     * Points at the same preferences file that setAppWidget reads; it is used only to register and
     * unregister the change listener.
     */
    val sp: SharedPreferences = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)

    override fun canShowView(): Boolean {
        return true
    }

    override fun getIcon(): Drawable? {
        return null
    }

    override fun getTitle(): String? {
        return context.resources.getString(R.string.widget_set)
    }

    fun setAppWidget(appWidgetId: Int) {

        widgetId = appWidgetId

        // 取得配置
        val settings = context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
        // A missing key yields an empty string, which Gson turns into null, so widgetCfgBean can
        // be null after this step.
        val json = settings.getString("widget_set_cfg_" + widgetId, "")
        widgetCfgBean = Gson().fromJson<WidgetCfgBean>(json, WidgetCfgBean::class.java)

        val layoutId = getWidgetSetViewId()

        val wallpaperDisplayView = WidgetPreview(context, layoutId)
        // Binding errors are logged and dropped, and the preview is still added below even if
        // binding failed part way.
        runCatching {
            wallpaperDisplayView.bindBean(widgetCfgBean)

            // The photo view is looked up as nullable because the chosen layout need not contain
            // it.
            val iv : ImageView? = wallpaperDisplayView.findViewById(R.id.widget_set_iv_photo)
            iv?.visibility = View.VISIBLE
        }.exceptionOrNull()?.also {
            Log.e("测试", "设置widget set 失败", it)
        }

        this.addView(wallpaperDisplayView)

        // 点击事件不做处理
        setOnClickListener { }
    }

    private fun getWidgetSetViewId(): Int {
        // Starts from the companion default of 3, so a null bean or an unknown type keeps layout
        // 3. For example, type "WidgetSet7" gives 7, while "WidgetSet11" gives 3; matching is
        // exact and case-sensitive.
        var id = layoutId
        widgetCfgBean?.also { bean ->
            if (TextUtils.equals(bean.type, "WidgetSet1")) {
                id = 1
            } else if (TextUtils.equals(bean.type, "WidgetSet2")) {
                id = 2
            } else if (TextUtils.equals(bean.type, "WidgetSet3")) {
                id = 3
            } else if (TextUtils.equals(bean.type, "WidgetSet4")) {
                id = 4
            } else if (TextUtils.equals(bean.type, "WidgetSet5")) {
                id = 5
            } else if (TextUtils.equals(bean.type, "WidgetSet6")) {
                id = 6
            } else if (TextUtils.equals(bean.type, "WidgetSet7")) {
                id = 7
            } else if (TextUtils.equals(bean.type, "WidgetSet8")) {
                id = 8
            } else if (TextUtils.equals(bean.type, "WidgetSet9")) {
                id = 9
            } else if (TextUtils.equals(bean.type, "WidgetSet10")) {
                id = 10
            }
        }
        return id
    }

    // -------------unuseful methods
    override fun setTextVisibility(visible: Boolean) {}

    override fun shouldTextBeVisible() = false

    override fun setIconVisible(visible: Boolean){}

    override fun setForceHideDot(forceHide: Boolean) {}

    override fun createTextAlphaAnimator(fadeIn: Boolean): ObjectAnimator? {
        return null
    }

    override fun getScaleToResize() = 1f

    override fun getView(): View? {
        return this
    }

    fun startBounce(){}
    override fun stopBounce(){}
    // ----------------over


    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is tied to attach and detach, so a config change made while the view is
        // detached is not seen, and reattaching does not reload the config.
        sp.registerOnSharedPreferenceChangeListener(this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sp.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * 当配置有变化时，得到新的view
     */
    fun updateWidgetCfgBean(newBean: WidgetCfgBean) {

        widgetCfgBean = newBean

        // Clearing the old preview first keeps exactly one preview child after each update.
        this.removeAllViews()
        val layoutId = getWidgetSetViewId()
        val wallpaperDisplayView = WidgetPreview(context, layoutId)
        runCatching {
            wallpaperDisplayView.bindBean(widgetCfgBean)

            val iv : ImageView? = wallpaperDisplayView.findViewById(R.id.widget_set_iv_photo)
            iv?.visibility = View.VISIBLE
        }.exceptionOrNull()?.also {
            Log.e("测试", "设置widget set 失败", it)
        }

        this.addView(wallpaperDisplayView)

    }

    // sp 改变时回调，这里主要用于当更换配置时的响应
    override fun onSharedPreferenceChanged(p0: SharedPreferences?, p1: String?) {
        p1?.also {
            // json 替换后，调更新方法。
            if (it.startsWith("widget_set_cfg_")) {
                // Any widget_set_cfg_ key reloads this view's own key, so a change for another
                // widget id also rebuilds this view. Errors while reading the config are dropped silently.
                runCatching {
                    val appWidgetId = this.widgetId
                    // 取得配置
                    val settings = this.context.getSharedPreferences("widget_cfg_pref_name", Context.MODE_PRIVATE)
                    val json = settings.getString("widget_set_cfg_" + appWidgetId, "")
                    val newWdBean = Gson().fromJson<WidgetCfgBean>(json, WidgetCfgBean::class.java)
                    // A null result, from a removed key or an empty value, leaves the current
                    // preview unchanged.
                    newWdBean?.also {
                        updateWidgetCfgBean(it)
                    }
                }
            }
        }
    }

    /**
     * Holds the fallback layout number used when the config type matches no known widget set.
     */
    companion object {

        // 标识view的layout id
        private const val layoutId = 3

        /** A click on the widget-set view does nothing (its icons have their own clicks). */
        @JvmStatic
        fun onViewClick(view: View) {
        }
    }
}
