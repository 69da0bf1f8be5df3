/*
 * Lets the user pick a widget set for one widget instance and store it. onCreate reads the widget
 * id and the current choice from the launch intent or from shared preferences. loadWidgetCfg then
 * fetches the catalogue, parse filters it, and setupWidgetInfo fills a two-column grid. Tapping a
 * card either selects it at once or first downloads its resources into storage keyed by category
 * and type; selectBean and previewIndex hold the choice the adapter draws. onSaveClick writes
 * selectBean as JSON under a key built from the widget id and closes the screen.
 */
package com.norlatra.customwidget

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowMetricsCalculator
import com.foldlauncher.launcher.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.widgetbox.lib.base.bean.WidgetCfgBean
import databinding.WidgetSetCfgItemBinding
import databinding.WidgetSetCfgMainBinding
import app.device.BuildFlags
import util.ToastUtils
import java.io.File

class WidgetSetCfgActivity : AppCompatActivity() {
    /**
     * Catalogue shown by the grid; setupWidgetInfo replaces it wholesale, and the adapter indexes
     * it by adapter position.
     */
    val widgetCfgBeans = arrayListOf<WidgetCfgBean>()
    /**
     * Current choice; null means nothing is picked, which makes save show a toast instead of
     * writing.
     */
    var selectBean: WidgetCfgBean? = null


    /**
     * Adapter position of the card that shows the check mark, kept so that card can be redrawn
     * without the mark when the choice moves.
     */
    var previewIndex = 0
    lateinit var binding: WidgetSetCfgMainBinding
    /**
     * Defaults to 0 when the intent has no id; it is the suffix of the preference key read here
     * and written on save.
     */
    var widgetId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WidgetSetCfgMainBinding.inflate(layoutInflater); setContentView(binding.root)
        binding.toolbar.setTitle("Change Widget set")

        widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0)
        // An explicit bean passed to start() wins; otherwise the last saved JSON for this widget
        // id is read back, and selectBean may still end up null.
        selectBean = intent.getParcelableExtra(EXTRA_WIDGET_CFG)
        if (selectBean == null) {
            val cfgStr = getSharedPreferences("widget_cfg_pref_name", 0).getString(
                "widget_set_cfg_" + widgetId,
                ""
            )
            selectBean = Gson().fromJson(cfgStr, WidgetCfgBean::class.java)
        }


        setSupportActionBar(binding.toolbar)
        // The !! requires the toolbar layout to supply a navigation icon; it is tinted black to
        // match the white action bar set below.
        binding.toolbar.navigationIcon!!.let {
            DrawableCompat.setTint(it, Color.BLACK)
        }
        binding.toolbar.setTitleTextColor(Color.BLACK)

        BuildFlags.applyStatusBarStyle(window)
        BuildFlags.applyNavigationBarStyle(window)
        // Margins are set from insets on the decor view, so they follow the system bars instead of
        // fixed values.
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView
        ) { v, insets -> applyWindowInsets(v, insets) }

        val actionBar = supportActionBar
        actionBar?.let { bar ->
            bar.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowHomeEnabled(true)
        }


        // The fetch starts only after the views and bars are set up, since its callbacks touch
        // binding.progress and the grid.
        loadWidgetCfg()
        binding.btnSave.setOnClickListener { onSaveClick(it) }
    }

    fun onSaveClick(view: View) {
        // apply returns the non-null bean, so the lambda after ?: runs only when selectBean is
        // null, invoked by the trailing () call.
        selectBean?.apply {
            val getInfo = widgetId
            // commit writes synchronously, so the value is stored before finish closes the
            // activity.
            getSharedPreferences("widget_cfg_pref_name", 0).edit().putString(
                "widget_set_cfg_" + getInfo,
                Gson().toJson(this)
            ).commit()
            finish()
        } ?: {
            ToastUtils.makeMessage(this, 0, "Please select one WidgetSet").show()
        }()
    }



    private fun loadWidgetCfg() {
        binding.progress.visibility = View.VISIBLE
        val type = TypeToken.get(WidgetCfgBean::class.java).type
        // onResult and onUpgrade both go through parse, so the grid may be built twice: once for
        // the first list and again for a newer one.
        Request.load(
            this,
            "https://res.launcherassets.example/widget-res/",
            "widget_cfg",
            "a",
            object : Request.Callback<WidgetCfgBean> {
                override fun onResult(result: ArrayList<NodeBean<WidgetCfgBean>>) {
                    this@WidgetSetCfgActivity.parse(result)
                }

                override fun onUpgrade(result: ArrayList<NodeBean<WidgetCfgBean>>) {
                    this@WidgetSetCfgActivity.parse(result)
                }

                override fun onFail(throwable: Throwable) {
                    // The failure path changes views, so it runs on the UI thread.
                    runOnUiThread {
                        binding.progress.visibility = View.GONE
                        ToastUtils.makeText(
                            this@WidgetSetCfgActivity,
                            R.string.widget_load_fail_network_error,
                            0
                        ).show()
                    }
                }
            }, type!!
        )
    }

    /**
     * Stable insets push the toolbar below the status bar and lift the save button above the
     * navigation bar; the insets are returned unchanged.
     */
    fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val marginpParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        marginpParams.topMargin = insets.stableInsetTop
        val btnMarginpParams = binding.btnSave.layoutParams as ViewGroup.MarginLayoutParams
        btnMarginpParams.bottomMargin = insets.stableInsetBottom
        return insets
    }

    private fun parse(result: ArrayList<NodeBean<WidgetCfgBean>>) {
        val wallpapers = ArrayList<WidgetCfgBean>()
        for (item in result) {
            val wallpaperBean = item.getResources()
            // Only entries in category WidgetSet with version 1 or higher are kept; any others are
            // skipped silently.
            if (wallpaperBean.getCategory() != "WidgetSet" || wallpaperBean.getVersion() < 1) {
                continue
            }
            // Name and preview come from the node rather than the resource bean, so they are
            // copied onto the bean.
            wallpaperBean.setName(item.getName())
            wallpaperBean.setPreview(item.getPreview())
            wallpapers.add(wallpaperBean)
        }
        // parse can be reached from the load callback, so building the grid is posted to the UI
        // thread.
        runOnUiThread { setupWidgetInfo(wallpapers) }
    }

    fun setupWidgetInfo(result: ArrayList<WidgetCfgBean>) {
        binding.progress.visibility = View.GONE
        widgetCfgBeans.clear()
        widgetCfgBeans.addAll(result)
        // 12 dp converted to pixels; at density 2.5 this is 30 px.
        val spacingPx = (12 * Resources.getSystem().displayMetrics.density).toInt()
        val windowSizeClass =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds.width()
        // Column count is always 2, and obtainItemWidth assumes the same two columns.
        val spanCount = when {
            else -> 2
        }
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false)
        val adapter = Adapter()
        binding.recyclerView.adapter = adapter

        // setupWidgetInfo may run more than once, so old decorations are removed first to stop
        // their offsets from stacking.
        while (binding.recyclerView.itemDecorationCount > 0) binding.recyclerView.removeItemDecorationAt(0)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val availableWidth = parent.measuredWidth
                val itemWidth = (availableWidth - (spanCount + 1) * spacingPx) / spanCount
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount

                // With a width of 1000 and 30 px spacing, itemWidth is (1000 − 90) / 2 = 455 and
                // each column slot is 500, so column 0 gets left 30 and column 1 gets 30 − (500 −
                // 455 − 30) = 15.
                outRect.left = spacingPx - (column * ((availableWidth / spanCount) - itemWidth - spacingPx))
                // Only the first row gets a full top gap; later rows get half, which adds to the
                // half bottom gap of the row above to make one full gap.
                if (position < spanCount) {
                    outRect.top = spacingPx
                } else {
                    outRect.top = spacingPx / 2
                }
                val itemCount: Int? = binding.recyclerView.adapter?.itemCount
                // Only positions in the last row get full bottom spacing; with 5 items
                // and 2 columns that is position 4 alone.
                outRect.bottom = if (position / spanCount == (itemCount!! - 1) / spanCount) spacingPx
                                    else spacingPx / 2
            }
        })
    }

    inner class Adapter : RecyclerView.Adapter<Holder>() {

        /**
         * Set in onAttachedToRecyclerView; obtainItemWidth depends on it, and binding happens only
         * after the adapter is attached.
         */
        var rv: RecyclerView? = null

        private fun obtainItemWidth(): Int {
            val rv = this.rv!!
            val spacingPx = (12 * Resources.getSystem().displayMetrics.density).toInt()

            // Two columns and three gaps: a 1000 px list with 30 px spacing gives (1000 − 90) / 2
            // = 455 px per card.
            return ((rv.measuredWidth - spacingPx * 3) / 2)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val width = obtainItemWidth()
            holder.itemBinding.iv.layoutParams.width = width
            // Card height is 1.7 times its width, so a card 455 px wide is 773 px tall.
            holder.itemBinding.iv.layoutParams.height = (width * 1.7f).toInt()

            val bean = widgetCfgBeans[position]
            // The lambda lets the loader skip a result once the activity is destroyed; both
            // preview fields must be non-null or !! throws.
            Request.loadPreview(this@WidgetSetCfgActivity,
                holder.itemBinding.iv,
                bean.getPreview_name()!!,
                bean.getPreview()!!, { !isDestroyed })



            holder.itemBinding.ivSelect.apply {
                var visiable = View.GONE
                // A card counts as selected when its category and type match, not when it is the
                // same object, so a bean read from preferences still marks its catalogue card; a
                // match also records previewIndex.
                if (selectBean != null
                    && selectBean?.getCategory() == bean.getCategory()
                    && selectBean?.getType() == bean.getType()
                ) {
                    visiable = View.VISIBLE
                    previewIndex = position
                }
                visibility = visiable
            }


            holder.itemBinding.iv.setOnClickListener {
                // Resources that are not on disk yet are downloaded before the set is selected
                if (!bean.getRes_url().isNullOrEmpty()) {
                    val category = bean.getCategory()!!
                    val type = bean.getType()!!
                    val resDir = File(
                        File(PrefUtils.getStorageDir(this@WidgetSetCfgActivity, "widget_res"), category),
                        type
                    )
                    // A missing folder, a path that is not a directory, or an empty folder means
                    // the set has not been downloaded yet.
                    if (!resDir.exists() || !resDir.isDirectory || resDir.listFiles().isNullOrEmpty()) {
                        binding.progress.visibility = View.VISIBLE
                        // The position is captured now because the holder may be rebound to
                        // another item before the download ends.
                        val clickIndex = holder.bindingAdapterPosition
                        val resUrl = bean.getRes_url()
                        if (!resUrl.isNullOrEmpty()) {
                            val downloadCategory = bean.getCategory()!!
                            val downloadType = bean.getType()!!
                            val url = bean.getRes_url()!!
                            val downloadDir = File(
                                File(
                                    PrefUtils.getStorageDir(this@WidgetSetCfgActivity, "widget_res"),
                                    downloadCategory
                                ), downloadType
                            )
                            Request.download(
                                this@WidgetSetCfgActivity,
                                url,
                                downloadDir, object : Request.DownloadCallback {
                                    override fun onProgress(downloaded: Long, total: Long) {
                                    }

                                    override fun onError() {
                                        runOnUiThread {
                                            binding.progress.visibility = View.GONE
                                            ToastUtils.makeText(
                                                this@WidgetSetCfgActivity,
                                                R.string.widget_load_fail_network_error,
                                                0
                                            ).show()
                                        }
                                    }

                                    // On success the bean becomes selected, and both the previous
                                    // card and the new card are redrawn so only the new one shows
                                    // the check.
                                    override fun onSuc() {
                                        runOnUiThread {
                                            binding.progress.visibility = View.GONE
                                            selectBean = bean
                                            val oldIndex = previewIndex
                                            previewIndex = clickIndex
                                            notifyItemChanged(oldIndex)
                                            notifyItemChanged(clickIndex)
                                        }
                                    }
                                })
                        }
                        // Returning skips changeBean, so selection waits for onSuc; on error the
                        // choice stays as it was.
                        return@setOnClickListener
                    }
                }
                changeBean(bean, holder)
            }
        }

        /**
         * Used when the resources are already present: the tapped card shows its check at once,
         * and only the old card is redrawn to hide its mark.
         */
        fun changeBean(bean: WidgetCfgBean, holder: Holder) {
            selectBean = bean
            holder.itemBinding.ivSelect.visibility = View.VISIBLE
            val oldIndex = previewIndex
            previewIndex = holder.bindingAdapterPosition
            notifyItemChanged(oldIndex)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder {
            val inflater = LayoutInflater.from(this@WidgetSetCfgActivity)
            val binding = WidgetSetCfgItemBinding.inflate(inflater, null, false)
            return Holder(binding)
        }

        override fun getItemCount(): Int = widgetCfgBeans.size

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            rv = recyclerView
        }
    }

    class Holder(val itemBinding: WidgetSetCfgItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)


    /**
     * The toolbar's back arrow closes the screen without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        val EXTRA_WIDGET_ID = "widgetId"
        val EXTRA_WIDGET_CFG = "widget_cfg"
        /**
         * widgetCfg may be null, in which case onCreate falls back to the preference saved for
         * widgetId.
         */
        fun start(context: Context, widgetId: Int, widgetCfg: WidgetCfgBean?) {
            val intent = Intent(context, WidgetSetCfgActivity::class.java)
            intent.putExtra(EXTRA_WIDGET_ID, widgetId)
            intent.putExtra(EXTRA_WIDGET_CFG, widgetCfg)
            context.startActivity(intent)
        }

        val TAG = "WidgetSetCfgActivity"
    }
}
