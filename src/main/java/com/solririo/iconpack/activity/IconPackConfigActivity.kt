/*
 * Shows a grid of icon packs for a bitmap passed in the intent. onCreate reads the bitmaps and
 * target component from the extras and starts a background HandlerThread. It sets up a four-column
 * grid and asks Request.load for the pack list, passing itself as the callback. Results from
 * onResult or onUpgrade go through parse, which copies each node's name and preview onto its bean
 * and hands the list to the UI thread in a TaskRunnable. A failure posts an ActionRunnable
 * instead. IconPreviewTask reads original as its render input, and onDestroy clears the holder
 * cache and quits the thread.
 */
package com.solririo.iconpack.activity

import adapter.ActionClickListener
import adapter.IconHolder
import adapter.IconPackAdapter
import adapter.SpacingDecoration
import android.content.ComponentName
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solririo.iconpack.util.IconPackBean
import com.foldlauncher.launcher.R
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.lib.request.Request
import iconpackbinding.ActivityIconPackConfigBinding
import app.dispatch.ActionRunnable
import app.dispatch.TaskRunnable

class IconPackConfigActivity : AppCompatActivity(), Request.Callback<IconPackBean> {

    val items = ArrayList<IconPackBean>()
    /**
     * Maps each pack bean to its holders; cleared in onDestroy.
     */
    val cache = HashMap<IconPackBean, ArrayList<IconHolder>>()

    /**
     * Both bitmaps are set in onCreate from the intent; reading them earlier throws.
     */
    lateinit var source: Bitmap
    lateinit var original: Bitmap

    /**
     * Posts work to workThread; set in onCreate.
     */
    var workHandler: Handler? = null
    var previewBitmap: Bitmap? = null
    var targetComponent: ComponentName? = null

    lateinit var binding: ActivityIconPackConfigBinding
    private lateinit var workThread: HandlerThread

    companion object {

        const val defaultIndex = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_pack_config)
        // The !! makes a missing "source" or "origin" extra throw, so the activity cannot start
        // without them.
        source = intent.getParcelableExtra<Parcelable>("source")!! as Bitmap
        original = intent.getParcelableExtra<Parcelable>("origin")!! as Bitmap
        // The component extra is optional and may be null.
        targetComponent = intent.getParcelableExtra<Parcelable>("component_name") as ComponentName?

        binding.sourceImage.setImageBitmap(source)

        workThread = HandlerThread("icon_pack_config").apply { start() }
        workHandler = Handler(workThread.looper)

        val mSpanCount = 4
        // w ends up as the shorter screen side.
        var w = resources.displayMetrics.heightPixels
        if (w > resources.displayMetrics.widthPixels) {
            w = resources.displayMetrics.widthPixels
        }

        val outerPadding = (60 * Resources.getSystem().displayMetrics.density).toInt()

        // Spread the remaining width of the shorter screen side over the grid gaps
        val spacing = (w - outerPadding * mSpanCount) / (mSpanCount + 1)
        // For example, w=1080 at density 3 gives outerPadding 180, spacing (1080-720)/5=72 and
        // edgePadding 1080/4-180=90.
        val edgePadding = w / mSpanCount - outerPadding
        val adapter = IconPackAdapter(this)
        adapter.let {
            binding.recyclerView.adapter = it

            val lm =
                GridLayoutManager(this, mSpanCount, RecyclerView.VERTICAL, false)

            binding.recyclerView.layoutManager = lm
            binding.recyclerView.addItemDecoration(
                SpacingDecoration(
                    spacing,
                    edgePadding
                )
            )

            // The IconPackBean type is passed to Request.load along with this activity as the
            // callback.
            val type = TypeToken.get(IconPackBean::class.java).type

            Request.load(
                    this,
                    "https://cdn.example/icon-pack/",
                    "icon_pack_cfg",
                    "super",
                    this,
                    type!!
                )
        }

        // Both buttons share ActionClickListener and differ only in the integer passed.
        binding.backButton.setOnClickListener(ActionClickListener(this, 0))
        binding.applyButton.setOnClickListener(ActionClickListener(this, 1))

    }

    override fun onDestroy() {
        super.onDestroy()

        cache.clear()

        // runCatching keeps an error from quit out of onDestroy; quit discards messages still
        // queued on the thread.
        runCatching { workThread.quit() }
    }

    override fun onFail(t: Throwable) {
        // runOnUiThread runs the action at once when already on the UI thread, and otherwise posts
        // it.
        runOnUiThread(
            ActionRunnable(
                this,
                25
            )
        )
    }

    override fun onResult(result: ArrayList<NodeBean<IconPackBean>>) {
        parse(result)
    }

    /**
     * Handled the same as onResult, so a newer list goes through parse again.
     */
    override fun onUpgrade(result: ArrayList<NodeBean<IconPackBean>>) {
        parse(result)
    }

    /**
     * The casts are unchecked: each element must be a NodeBean whose resources is an IconPackBean,
     * or a ClassCastException is thrown.
     */
    fun parse(result: ArrayList<*>) {
        val count = result.size

        val re = ArrayList<IconPackBean>()
        val data = result as ArrayList<NodeBean<*>>

        data.forEach { nb ->
            val iconPackBean = nb.resources as IconPackBean
            iconPackBean.name = nb.name
            iconPackBean.previewUrl = nb.preview
            re.add(iconPackBean)
        }

        // parse itself never touches items; the built list is handed to the UI thread in the
        // TaskRunnable.
        runOnUiThread(TaskRunnable(18, this, re))
    }

}
