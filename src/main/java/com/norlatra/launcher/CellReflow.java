/*
 * Works out the extent of a group of views in a CellLayout, in two forms: per-row and per-column
 * edge arrays built from each view's CellItem, found through itemMap, and a rectangle that unions
 * their cells. The constructor sizes the edge arrays from the layout's cell counts and keeps its
 * own copy of the view list. It then calls resetSpans, which sets every edge to -1 and marks all
 * cached results invalid. pushEdges and computeBounds both read that copied list, so views added
 * to the caller's list afterwards are not seen.
 */
package com.norlatra.launcher;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public final class CellReflow {
    public final ArrayList views;
    public final ItemInfoMap itemMap;
    public final Rect bounds;
    public final int[] colLefts;
    public final int[] colRights;
    public boolean colsInvalid;
    public final CellLayout cellLayout;
    public boolean clustersInvalid;
    public final int[] rowBottoms;
    public final int[] rowTops;

    public boolean spansInvalid;
    public boolean rowsInvalid;
    public boolean boundsInvalid;

    public final SpanTracker spanTracker;

    // Mode 0 and 2 store the left and right edge per row, mode 1 and 3 the top and bottom edge per column.
    public final void pushEdges(int i, int[] edges) {
        // Modes 0 and 1 keep the smallest edge and treat a negative slot as unset. Modes 2 and 3
        // keep the largest, and any non-negative edge beats the -1 start. Example for mode 0 with
        // all slots at -1: a view at cellX 2, cellY 1, spanY 2 sets slots 1 and 2 to 2. An index
        // past the array, or a view missing from itemMap, throws; the catch ends the pass with
        // only the slots filled so far.
        ArrayList items = views;
        try {
            int size = items.size();
            for (int j = 0; j < size; j++) {
                CellItem info = itemMap.map.get(items.get(j));
                switch (i) {
                    case 0: {
                        int x = info.cellX;
                        for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                            if (x < edges[y] || edges[y] < 0) {
                                edges[y] = x;
                            }
                        }
                        break;
                    }
                    case 1: {
                        int y = info.cellY;
                        for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                            if (y < edges[x] || edges[x] < 0) {
                                edges[x] = y;
                            }
                        }
                        break;
                    }
                    case 2: {
                        int x = info.cellX + info.spanX;
                        for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                            if (x > edges[y]) {
                                edges[y] = x;
                            }
                        }
                        break;
                    }
                    case 3: {
                        int y = info.cellY + info.spanY;
                        for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                            if (y > edges[x]) {
                                edges[x] = y;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Recomputes only while boundsInvalid is set and otherwise returns the cached Rect. Cells
     * (0,0) 1x1 and (2,1) 2x1 give set(0,0,1,1), then union(2,1,4,2), so the result is (0,0,4,2).
     * With no views the Rect keeps its previous value.
     */
    public final Rect computeBounds() {
        boolean first = true;
        Iterator it;
        CellItem iLp;
        if (boundsInvalid) {
            it = views.iterator();
            while (it.hasNext()) {
                iLp = itemMap.map.get(it.next());
                if (first) {
                    bounds.set(iLp.cellX, iLp.cellY, iLp.cellX + iLp.spanX, iLp.cellY + iLp.spanY);
                    first = false;
                } else {
                    bounds.union(iLp.cellX, iLp.cellY, iLp.cellX + iLp.spanX, iLp.cellY + iLp.spanY);
                }
            }
        }
        return bounds;
    }

    public final void resetSpans() {
        final CellLayout cellLayout = this.cellLayout;
        try {
            int mCountX = cellLayout.mCountX;
            for (int i = 0; i < mCountX; i++) {
                // -1 is the unset marker that the min modes of pushEdges test for.
                colLefts[i] = -1;
                colRights[i] = -1;
            }
            int mCountY = cellLayout.mCountY;
            for (int i0 = 0; i0 < mCountY; i0++) {
                rowTops[i0] = -1;
                rowBottoms[i0] = -1;
            }
        } catch (Exception e) {

        }
        rowsInvalid = colsInvalid = clustersInvalid = spansInvalid = boundsInvalid = true;
    }

    public CellReflow(CellLayout l, ArrayList views, ItemInfoMap itemMap) {
        this.cellLayout = l;
        this.bounds = new Rect();
        int mCountY = this.cellLayout.mCountY;
        this.rowTops = new int[mCountY];
        this.rowBottoms = new int[mCountY];
        int mCountX = this.cellLayout.mCountX;
        this.colLefts = new int[mCountX];
        this.colRights = new int[mCountX];
        this.spanTracker = new SpanTracker(this);
        // clone makes a shallow copy, so later adds or removes on the caller's list do not change
        // this one.
        this.views = (ArrayList) views.clone();
        this.itemMap = itemMap;
        resetSpans();
    }
}
