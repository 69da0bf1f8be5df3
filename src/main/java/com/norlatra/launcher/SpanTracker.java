package com.norlatra.launcher;

import android.view.View;

import java.util.Comparator;

/**
 * Orders a cluster's views by the edge the cluster is pushed towards (the edge modes of
 * CellReflow.pushEdges: 0 left, 1 top, 2 right, 3 bottom), nearest to that edge first.
 */
public class SpanTracker implements Comparator<View> {
    public final CellReflow reflow;
    public int whichEdge;

    public SpanTracker(CellReflow reflow) {
        this.reflow = reflow;
    }

    @Override
    public int compare(View left, View right) {
        CellItem l = reflow.itemMap.map.get(left);
        CellItem r = reflow.itemMap.map.get(right);
        switch (whichEdge) {
            case 0:
                return (r.cellX + r.spanX) - (l.cellX + l.spanX);
            case 1:
                return (r.cellY + r.spanY) - (l.cellY + l.spanY);
            case 3:
                return l.cellY - r.cellY;
            case 2:
            default:
                return l.cellX - r.cellX;
        }
    }
}
