/*
 * Redraws whenever the list scrolls, drawing a thin track and a thumb whose top maps the scrolled
 * share onto the height left below the thumb. On touch, the finger's y share of the view becomes a
 * scroll target. The dragging flag is set by a down outside the gesture inset and gates move
 * handling until an up or cancel clears it and hides the popup.
 */
package com.gardera.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;

import com.gardera.launcher.BaseRecyclerView;

/**
 * The fast-scroll bar beside a BaseRecyclerView: a thumb at the list's scroll position; dragging
 * it scrolls the list there and shows the section of that place in the popup. Touches inside the
 * system gesture area at the edge are left to the system.
 */
public class RecyclerViewFastScroller extends View {
    public Insets systemGestureInsets = Insets.NONE;
    private BaseRecyclerView recyclerView;
    private TextView popupView;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Sizes in pixels from dp: at density 2 the thumb is 96 px tall and the track 8 px wide.
     */
    private final float thumbHeight;
    private final float width;
    private boolean dragging;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbHeight = 48 * density;
        width = 4 * density;
        trackPaint.setColor(0x33000000);
        thumbPaint.setColor(0xFF1E88E5);
    }

    public void setRecyclerView(BaseRecyclerView recyclerView, View popup) {
        this.recyclerView = recyclerView;
        // A popup that is not a TextView is ignored, and section text is then never shown.
        this.popupView = popup instanceof TextView ? (TextView) popup : null;
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
    }

    /** Share of the list scrolled, 0 to 1. */
    private float scrolled() {
        int range = recyclerView == null ? 0 : recyclerView.getScrollRange();
        // Capped at 1 so the thumb cannot run past the bottom; a zero or negative range, or no
        // list, gives 0.
        return range <= 0 ? 0f : Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null || recyclerView.getScrollRange() <= 0) {
            return;
        }
        float left = getWidth() - width;
        rect.set(left, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, width / 2, width / 2, trackPaint);
        // Example: with a 1000 px view and a 96 px thumb, half scrolled gives a top of 0.5 × 904 =
        // 452, so at 1 the thumb's bottom meets the view's bottom.
        float top = scrolled() * (getHeight() - thumbHeight);
        rect.set(left, top, getWidth(), top + thumbHeight);
        canvas.drawRoundRect(rect, width / 2, width / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The system's back gesture area at the edge keeps its touches.
                if (event.getX() > getWidth() - systemGestureInsets.right && systemGestureInsets.right > 0) {
                    // Returning false on the down also means no later events of this gesture reach
                    // this view.
                    return false;
                }
                dragging = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Example: y 250 in a 1000 px view gives 0.25; with a scroll range of 4000 the
                    // target is 1000, and from offset 600 the list scrolls by 400.
                    float percent = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                    int target = (int) (percent * recyclerView.getScrollRange());
                    recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
                    if (popupView != null) {
                        popupView.setText(recyclerView.getSectionText(percent));
                        popupView.setVisibility(VISIBLE);
                        // Centers the popup vertically on the finger.
                        popupView.setTranslationY(event.getY() - popupView.getHeight() / 2f);
                    }
                    invalidate();
                }
                return dragging;
            // Up, cancel and any other action end the drag; returning true consumes them.
            default:
                dragging = false;
                if (popupView != null) {
                    popupView.setVisibility(INVISIBLE);
                }
                return true;
        }
    }
}
