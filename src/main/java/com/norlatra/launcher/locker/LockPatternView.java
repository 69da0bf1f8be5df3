/*
 * Draws a 3 x 3 dot grid and turns touch drags into an ordered list of LockerItem dots. Touches
 * fill the pattern list and the selected table together through addDot, onDraw paints both, and
 * the listener hears start, clear and the finished pattern in gesture order. Owners switch input
 * with inputEnabled, and change what is shown between attempts with clearPattern and
 * setDisplayMode.
 */
package com.norlatra.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3 x 3 grid of dots; dragging across them draws a pattern. The listener hears when a pattern
 * starts, is cleared and is finished (with its dots in order).
 */
public class LockPatternView extends View {
    public static final int DISPLAY_CORRECT = 0;
    public static final int DISPLAY_WRONG = 3;

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternDetected(ArrayList<LockerItem> pattern);
    }

    /**
     * Checked on every touch; when false the view doesn't take the gesture, and the current
     * pattern stays on screen.
     */
    public boolean inputEnabled = true;
    public OnPatternListener listener;
    private final ArrayList<LockerItem> pattern = new ArrayList<>();
    /**
     * Row and column table kept in step with pattern, so addDot can reject a dot already joined.
     */
    private final boolean[][] selected = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int displayMode = DISPLAY_CORRECT;
    private float touchX;
    private float touchY;
    /**
     * True from the first dot hit until the finger lifts or the gesture is cancelled; only then
     * does onDraw draw the trailing line to touchX, touchY.
     */
    private boolean inProgress;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(12f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        // Each row gets a fresh array, leaving all nine dots unselected, and the colours go back
        // to normal.
        selected[0] = new boolean[3];
        selected[1] = new boolean[3];
        selected[2] = new boolean[3];
        displayMode = DISPLAY_CORRECT;
        invalidate();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        invalidate();
    }

    private float cellWidth() {
        // A third of the padded width; zero or less before layout, which hitDot treats as no hit.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The dot under (x, y), within 1/3 of a cell of its centre, or null.
     */
    private LockerItem hitDot(float x, float y) {
        float w = cellWidth();
        float h = cellHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Worked case, 300 px wide with no padding: the cell width is 100, and x = 140 gives
        // column 1 with centre 150. Being 10 px off is within 33.3, a hit; x = 110 is 40 px off, a
        // miss, so drags between dots don't pick them up.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        if (Math.abs(x - centerX(column)) > w / 3f || Math.abs(y - centerY(row)) > h / 3f) {
            return null;
        }
        return LockerItem.of(row, column);
    }

    private void addDot(LockerItem dot) {
        if (!selected[dot.row][dot.column]) {
            // A dot passed over between the last one and this one joins the pattern first.
            if (!pattern.isEmpty()) {
                LockerItem last = pattern.get(pattern.size() - 1);
                int dr = dot.row - last.row;
                int dc = dot.column - last.column;
                // Only a jump with no step of exactly 1 in either direction can skip a dot, and
                // only even steps land on a grid point. From (0,0), a jump to (2,2) adds (1,1), a
                // jump to (0,2) adds (0,1), and a jump to (2,1) adds nothing.
                if (Math.abs(dr) != 1 && Math.abs(dc) != 1) {
                    int midRow = last.row + Integer.signum(dr) * (Math.abs(dr) / 2);
                    int midColumn = last.column + Integer.signum(dc) * (Math.abs(dc) / 2);
                    if ((dr % 2 == 0) && (dc % 2 == 0) && !selected[midRow][midColumn]) {
                        selected[midRow][midColumn] = true;
                        pattern.add(LockerItem.of(midRow, midColumn));
                    }
                }
            }
            selected[dot.row][dot.column] = true;
            pattern.add(dot);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Each accepted touch-down starts from an empty grid, so a pattern left shown from
                // an earlier attempt is wiped.
                clearPattern();
                LockerItem dot = hitDot(touchX, touchY);
                if (dot != null) {
                    inProgress = true;
                    addDot(dot);
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                } else if (listener != null) {
                    // Touching down away from every dot reports a clear, not a start.
                    listener.onPatternCleared();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                LockerItem dot = hitDot(touchX, touchY);
                if (dot != null) {
                    // A gesture that began between dots starts the pattern when the drag first
                    // reaches one.
                    if (!inProgress) {
                        inProgress = true;
                        if (listener != null) {
                            listener.onPatternStart();
                        }
                    }
                    addDot(dot);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a copy, so the list it keeps is not changed by the next
                    // gesture's clearPattern.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the whole pattern and reports a clear; no pattern is detected.
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines and chosen dots turn red in DISPLAY_WRONG and white otherwise; dots not chosen
        // stay light grey.
        int color = displayMode == DISPLAY_WRONG ? Color.RED : Color.WHITE;
        linePaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            LockerItem a = pattern.get(i - 1);
            LockerItem b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            LockerItem last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        // The dot radius is an eighth of the smaller cell side: cells of 100 by 90 give 11.25.
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                dotPaint.setColor(selected[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
