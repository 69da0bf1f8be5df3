/*
 * A cell position and span on a grid: both positions start at -1 and both spans at 1 until they
 * are set.
 */
package com.norlatra.launcher;

/**
 * A cell position and span on a CellLayout.
 */
public class CellItem {
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;

    public CellItem() {
    }

    public CellItem(int cellX, int cellY, int spanX, int spanY) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    /**
     * Copies the four ints, so the two items share no state afterwards.
     */
    public void copyFrom(CellItem other) {
        cellX = other.cellX;
        cellY = other.cellY;
        spanX = other.spanX;
        spanY = other.spanY;
    }

    @Override
    public String toString() {
        // For example, cell (2, 0) spanning 1 by 1 prints "(2, 0: 1, 1)".
        return "(" + cellX + ", " + cellY + ": " + spanX + ", " + spanY + ")";
    }
}
