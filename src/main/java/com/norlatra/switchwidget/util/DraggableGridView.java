/*
 * Lays cells out row by row, left to right, each cell the same width and each row as tall as the
 * tallest cell, and lets a drag move one cell to a new slot. Measuring and layout both read the
 * gap fields, columnCount and the views list, and indexAt maps a touch point back to a slot in
 * that list. Touch handling starts a drag on the first down and moves the dragged cell by
 * translation. On release it reorders views, tells the adapter and lays out again.
 */
package com.norlatra.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;

import callbacks.AnimatorHolder;

/**
 * Grid of cells in columnCount equal columns, itemWidth and itemHeight apart. While dragEnabled is
 * set a cell can be dragged to another place; the cells move up and the adapter hears
 * onRearrange(from, to). views holds the cells in grid order.
 */
public class DraggableGridView extends ViewGroup {
    public boolean dragEnabled;
    /**
     * Divides both the width and the slot index into columns, so it must stay above zero.
     */
    public int columnCount = 4;
    public int itemWidth;
    public int itemHeight;
    public AnimatorHolder adapter;
    public ArrayList<View> views = new ArrayList<>();
    /**
     * -1 while no drag is in progress; otherwise the slot in views of the cell being dragged.
     */
    private int dragIndex = -1;
    /**
     * Where the drag began, so each move can shift the cell by its distance from this point.
     */
    private float downX;
    private float downY;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A small endless wobble for the cells of a grid in drag mode. */
    public static RotateAnimation createShakeAnimation() {
        // Pivots at the cell's centre so it rocks in place, and REVERSE sends each 120 ms swing
        // back the other way.
        RotateAnimation animation = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(120);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /** Lays the cells out again in the order of views. */
    public void refreshLayout() {
        // requestLayout reruns onMeasure and onLayout, which read views, so a reorder takes
        // effect; invalidate redraws.
        requestLayout();
        invalidate();
    }

    private int cellWidth() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // A width of 400 with no padding, a gap of 8 and 4 columns gives (400 - 24) / 4 = 94; the
        // floor of 1 keeps a cell measurable when the width is too small.
        return Math.max(1, (width - itemWidth * (columnCount - 1)) / columnCount);
    }

    private int rowHeight() {
        // The tallest measured cell sets every row's pitch; the result is 0 when views is empty.
        int height = 0;
        for (View view : views) {
            height = Math.max(height, view.getMeasuredHeight());
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Stores the width first so that cellWidth, which reads getMeasuredWidth, splits this
        // pass's width and not the last one.
        setMeasuredDimension(width, 0);
        int cell = cellWidth();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Rounds up: 9 cells in 4 columns give (9 + 3) / 4 = 3 rows, with one gap fewer than there
        // are rows.
        int rows = (views.size() + columnCount - 1) / columnCount;
        int height = getPaddingTop() + getPaddingBottom() + rows * rowHeight() + Math.max(0, rows - 1) * itemHeight;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellWidth();
        int row = rowHeight();
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Slot 5 in 4 columns falls in column 1 of row 1: one cell plus a gap in from the
            // left, and one row plus a gap down.
            int x = getPaddingLeft() + (i % columnCount) * (cell + itemWidth);
            int y = getPaddingTop() + (i / columnCount) * (row + itemHeight);
            view.layout(x, y, x + cell, y + view.getMeasuredHeight());
        }
    }

    /** Index in views of the cell under (x, y), clamped to the cells there are. */
    public int indexAt(float x, float y) {
        // With a 94-pixel cell and an 8-pixel gap, x = 150 gives column 150 / 102 = 1; points
        // outside the grid are clamped into it.
        int column = Math.min(columnCount - 1, Math.max(0, (int) ((x - getPaddingLeft()) / (cellWidth() + itemWidth))));
        int line = Math.max(0, (int) ((y - getPaddingTop()) / Math.max(1, rowHeight() + itemHeight)));
        // Clamps points past the last cell; the result is -1 when views is empty, and the touch
        // code never calls this in that case.
        return Math.min(views.size() - 1, line * columnCount + column);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture on the down only in drag mode; from then on the rest of the gesture
        // comes to onTouchEvent instead of to the cells.
        return dragEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !views.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled || views.isEmpty()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = indexAt(ev.getX(), ev.getY());
                downX = ev.getX();
                downY = ev.getY();
                // Keeps a scrolling parent from taking the gesture over once the drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    View view = views.get(dragIndex);
                    // Moves the cell only by translation, so its laid-out slot stays put until
                    // release.
                    view.setTranslationX(ev.getX() - downX);
                    view.setTranslationY(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0) {
                    View view = views.get(dragIndex);
                    // Snaps the cell back to its slot before any reorder, on both release and
                    // cancel.
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    int target = indexAt(ev.getX(), ev.getY());
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && target != dragIndex) {
                        // Removes, then reinserts: dragging slot 0 to 2 in A, B, C, D gives B, C,
                        // A, D, and target stays in range because the size is the same after
                        // reinsertion.
                        views.add(target, views.remove(dragIndex));
                        if (adapter != null) {
                            // Called before dragIndex is reset, so the adapter gets both the old
                            // and the new slot of the moved cell.
                            adapter.onRearrange(dragIndex, target);
                        }
                        refreshLayout();
                    }
                }
                dragIndex = -1;
                return true;
        }
        return true;
    }
}
