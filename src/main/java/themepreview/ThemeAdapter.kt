/*
 * Binds the preview activity's shared static loadedThemes list to a grid. Each cell shows the
 * theme's name and a Glide-loaded preview, and a tap opens a new preview for that theme. The
 * adapter also supplies the layout manager and spacing decoration, so the caller attaches both
 * along with it. getItemCount reads the list on every call, so changes to the list show only after
 * the adapter is notified or rebuilt.
 */
package themepreview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.foldlauncher.launcher.R
import com.welrovan.lib.theme.beans.ThemeDataBeans
import com.welrovan.theme.store.ThemePreviewActivity
import themeutil.ThemeActionListener

/** "More themes" under a preview: the loaded themes in a 3-column grid; a tap previews one. */
class ThemeAdapter(private val context: Context, private val listener: ThemeActionListener) :
    RecyclerView.Adapter<ThemeAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.theme_item_preview)!!
        val title: TextView = view.findViewById(R.id.theme_item_title)!!
    }

    val layoutManager = GridLayoutManager(context, 3)
    val itemDecoration = object : RecyclerView.ItemDecoration() {
        // The gap is 8dp in pixels; at density 2.75 it is 22. Each side of each cell gets half, so
        // two neighbouring cells add up to the full gap, and the grid's outer edge gets half a
        // gap.
        private val gap = (8 * context.resources.displayMetrics.density).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(gap / 2, gap / 2, gap / 2, gap / 2)
        }
    }

    override fun getItemCount() = ThemePreviewActivity.loadedThemes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.theme_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The shared list is read as untyped, so each element is cast; an element of another type
        // throws here.
        val theme = ThemePreviewActivity.loadedThemes[position] as ThemeDataBeans
        holder.title.text = theme.mThemeName
        // Holders are reused, so the applied badge is hidden on every bind rather than left from
        // an earlier cell.
        holder.itemView.findViewById<View>(R.id.theme_item_applied)!!.visibility = View.GONE
        Glide.with(holder.preview).load(theme.previewUrl).placeholder(R.drawable.theme_preview_placeholder)
            .into(holder.preview)
        holder.itemView.setOnClickListener {
            // The whole bean travels as the extra, which needs it to be Serializable or
            // Parcelable. The current screen closes only when the listener is an Activity, so the
            // new preview replaces it rather than stacking on it.
            context.startActivity(Intent(context, ThemePreviewActivity::class.java).putExtra("theme_data", theme))
            if (listener is Activity) listener.finish()
        }
    }
}
