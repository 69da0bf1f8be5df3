/*
 * Offsets items in a two-column grid. Every item gets spacing on top, the outer edge of each
 * column gets the full spacing and the inner edge gets half, so the gap between columns also adds
 * up to spacing.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public GridSpacingDecoration(int size)
    {
        super();
        spacing = size;
    }

    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state)
    {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Even adapter positions form the left column. For example, spacing 20 at position 3 gives
        // left 10 and right 20. NO_POSITION (-1) leaves -1 and is offset as a right-column item.
        final int position = recyclerView.getChildAdapterPosition(view) % 2;
        final int k = spacing;
        // 设置顶部
        rect.top = k;
        if (position == 0)
        {
            rect.left = k;
            rect.right = k / 2;
        }
        else
        {
            rect.left = k / 2;
            rect.right = k;
        }
    }
}
