/*
 * Gives each RecyclerView item a top offset of edgeSpacing. The left offset is edgeSpacing minus
 * column times (itemSpacing − edgeSpacing), with column taken as position % 1. For position 5 that
 * gives 0, so left equals edgeSpacing.
 */
package app.launcher.tasks

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val edgeSpacing: Int,
    private val itemSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val column = parent.getChildAdapterPosition(view) % 1
        outRect.left = edgeSpacing - column * (itemSpacing - edgeSpacing)
        outRect.top = edgeSpacing
    }
}
