/*
 * Adds a top gap of 3 dp above the items at layout positions 0 to 3.
 */
package com.norlatra.launcher;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration{
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // The gap uses the system display density: 2.75 gives (int) 8.25 = 8 px.
        int i = (int) (3 * Resources.getSystem().getDisplayMetrics().density);
        super.getItemOffsets(rect, view, parent, state);
        // A view with no layout position gets -1 (RecyclerView.NO_POSITION), which is below 4, so
        // it gets the gap as well.
        if (itemPosition < 4) {
            rect.top = i;
        }
    }
}
