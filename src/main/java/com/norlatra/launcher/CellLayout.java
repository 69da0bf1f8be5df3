package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the home screen (or the dock): a grid of mCountX by mCountY cells. Each child sits
 * at its LayoutParams' cell and spans cellHSpan by cellVSpan cells.
 */
public class CellLayout extends ViewGroup {
    public int mCountX;
    public int mCountY;
    /** The page's screen id; the dock's layout keeps -1. */
    public long screenId = -1;
    private boolean[][] occupied;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridSize(4, 4);
    }

    public void setGridSize(int countX, int countY) {
        mCountX = Math.max(1, countX);
        mCountY = Math.max(1, countY);
        occupied = new boolean[mCountX][mCountY];
        for (int i = 0; i < getChildCount(); i++) {
            markCells(getChildAt(i), true);
        }
        requestLayout();
    }

    /** The views placed on this page: the page itself holds them. */
    public ViewGroup getShortcutsAndWidgets() {
        return this;
    }

    /**
     * Adds the child at its cell; false when the cell lies outside the grid. markCells marks its
     * cells as taken (a view that is not placed for good, like an open folder, leaves them free).
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellY < 0 || params.cellX > mCountX - 1 || params.cellY > mCountY - 1) {
            return false;
        }
        if (params.cellHSpan < 0) params.cellHSpan = mCountX;
        if (params.cellVSpan < 0) params.cellVSpan = mCountY;
        child.setId(childId);
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        addView(child, index, params);
        if (markCells) {
            markCells(child, true);
        }
        return true;
    }

    @Override
    public void removeView(View view) {
        markCells(view, false);
        super.removeView(view);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCells(view, false);
        super.removeViewInLayout(view);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        occupied = new boolean[mCountX][mCountY];
    }

    private void markCells(View child, boolean value) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        for (int x = lp.cellX; x < lp.cellX + lp.cellHSpan && x < mCountX; x++) {
            for (int y = lp.cellY; y < lp.cellY + lp.cellVSpan && y < mCountY; y++) {
                if (x >= 0 && y >= 0) occupied[x][y] = value;
            }
        }
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < mCountX && y < mCountY && occupied[x][y];
    }

    /** The first free area of spanX by spanY cells, row by row, into out; false when full. */
    public boolean findVacantCell(int[] out, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCountY; y++) {
            for (int x = 0; x + spanX <= mCountX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    out[0] = x;
                    out[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The cell under a point in this layout's coordinates, clamped to the grid. */
    public void pointToCell(int x, int y, int[] out) {
        int cellW = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / mCountX);
        int cellH = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / mCountY);
        out[0] = Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / cellW));
        out[1] = Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / cellH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellW = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
        int cellH = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.width = cellW * lp.cellHSpan;
            lp.height = cellH * lp.cellVSpan;
            lp.x = getPaddingLeft() + lp.cellX * cellW;
            lp.y = getPaddingTop() + lp.cellY * cellH;
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(0, 0, 1, 1);
    }

    /** A child's cell, span and (after measuring) its position in px. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** False keeps the item where it is while others make room. */
        public boolean canReorder = true;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
