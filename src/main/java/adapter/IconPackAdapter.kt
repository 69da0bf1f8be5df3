/*
 * Fills each grid cell by trying three sources in turn: a bitmap already in rendered, then a style
 * folder already on disk, then one shared download per style. Rendering runs as an IconPreviewTask
 * on the activity's workHandler, and the task is handed the holder and the position. Holders
 * record boundPosition, so when a download finishes only the holders still showing that style are
 * rendered. The selection is kept in selected and copied into the activity's previewBitmap and its
 * large source image.
 */
package adapter

import android.graphics.Bitmap
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.preview.IconPreviewTask
import com.foldlauncher.launcher.R
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.solririo.iconpack.activity.IconPackConfigActivity
import com.solririo.iconpack.util.IconPackBean
import iconpackbinding.IconPackItemBinding
import java.io.File

/**
 * The icon-pack styles, each cell the app's icon rendered in that style. A style's images are
 * downloaded once (holders waiting for it are kept in the activity's cache); a tap chooses it.
 */
class IconPackAdapter(private val activity: IconPackConfigActivity) : RecyclerView.Adapter<IconHolder>() {
    /** Rendered icon by position. */
    val rendered = SparseArray<Bitmap>()
    /**
     * Adapter position of the chosen style, or NO_POSITION before any tap.
     */
    var selected = RecyclerView.NO_POSITION

    override fun getItemCount() = activity.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconHolder {
        val binding: IconPackItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.icon_pack_item_layout, parent, false)
        return IconHolder(binding)
    }

    override fun onBindViewHolder(holder: IconHolder, position: Int) {
        holder.boundPosition = position
        holder.binding.icon.isSelected = position == selected
        holder.binding.icon.setImageBitmap(rendered[position] ?: activity.original)
        holder.binding.icon.setOnClickListener {
            val old = selected
            // The position is read when the tap happens, because the one captured at bind time may
            // be out of date. If the tapped style is not rendered yet, previewBitmap becomes null
            // and the large preview keeps its previous image.
            selected = holder.bindingAdapterPosition
            activity.previewBitmap = rendered[selected]
            activity.previewBitmap?.let { activity.binding.sourceImage.setImageBitmap(it) }
            // Both the old cell and the new cell are rebound so that their selected state is
            // redrawn.
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old)
            notifyItemChanged(selected)
        }
        if (rendered[position] != null) return
        val bean = activity.items[position]
        val dir = styleDir(bean)
        if (dir.exists()) {
            render(bean, dir, position, holder)
            return
        }
        // A download of this style is already running, so the holder waits in the cache instead of
        // starting a second one.
        val waiting = activity.cache[bean]
        if (waiting != null) {
            waiting.add(holder)
            return
        }
        activity.cache[bean] = arrayListOf(holder)
        Request.download(activity, bean.res_url, dir, object : Request.DownloadCallback {
            override fun onError() {
                // The waiting holders are dropped, so the next bind of this style starts a new
                // download.
                activity.runOnUiThread { activity.cache.remove(bean) }
            }

            override fun onProgress(downloaded: Long, total: Long) {}

            override fun onSuc() {
                activity.runOnUiThread {
                    val index = activity.items.indexOf(bean)
                    // Holders may have been recycled for other styles while the download ran, so
                    // only those still bound to this style's index are rendered. The others pick
                    // it up on their next bind, because the folder now exists.
                    activity.cache.remove(bean)?.forEach { h ->
                        if (h.boundPosition == index) render(bean, dir, index, h)
                    }
                }
            }
        })
    }

    private fun styleDir(bean: IconPackBean) = File(PrefUtils.getStorageDir(activity, "icon_pack"), bean.name.toString())

    private fun render(bean: IconPackBean, dir: File, position: Int, holder: IconHolder) {
        activity.workHandler?.post(IconPreviewTask(activity, File(dir, "iconback.png"), bean, position, holder))
    }
}
