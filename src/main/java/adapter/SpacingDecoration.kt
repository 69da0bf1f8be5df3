/*
 * Sets each cell's offsets from its column in a GridLayoutManager; any other layout manager counts
 * as a single column.
 */
package adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Grid spacing: spacing between cells and above each row, edgePadding at the left and right edges. */
class SpacingDecoration(private val spacing: Int, private val edgePadding: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // With 3 spans and spacing 10, column 0 gets edgePadding on the left and 5 on the right,
        // column 1 gets 5 on each side, and column 2 gets 5 on the left and edgePadding on the
        // right.
        val column = position % spanCount
        val half = spacing / 2
        outRect.left = if (column == 0) edgePadding else half
        outRect.right = if (column == spanCount - 1) edgePadding else half
        outRect.top = spacing
    }
}
