/*
 * Lays out each child page one view-width apart and shows a page by setting the scroll X to
 * currentPage times the width. A touch scrolls with the finger once it passes the touch slop. On
 * release, a fast fling moves one page and a slower release snaps to the page nearest the middle.
 * Both go through snapToPage, which starts the Scroller that computeScroll steps each frame.
 * Subclasses build their pages in syncPages and learn of page turns through onPageChanged.
 * invalidatePageData does nothing until setDataIsReady has been called.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view; a horizontal swipe or fling turns the page.
 */
public class PagedView extends ViewGroup {
    protected int currentPage;
    protected final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    protected boolean pageScrolling;
    protected boolean dataReady;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // The fling threshold is four times the system minimum, so only a clear flick turns the
        // page without the swipe crossing the halfway point.
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void snapToPage(int page) {
        snapToPage(page, 300, false);
    }

    /** Turns to the page over duration ms, or at once. */
    public void snapToPage(int page, int duration, boolean immediate) {
        // Clamps the page into 0..count-1. For example, page 5 with 3 children becomes 2. With no
        // children, min gives -1 and max then gives 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int oldPage = currentPage;
        currentPage = Math.max(page, 0);
        int target = currentPage * getWidth();
        // A running animation is stopped first, so it cannot keep moving the view toward an old
        // target.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // A width of 0 means the view has not been laid out yet. scrollTo then sets 0, and
        // onLayout scrolls to currentPage times the width once the layout changes.
        if (immediate || duration <= 0 || getWidth() == 0) {
            scrollTo(target, 0);
        } else {
            // startScroll takes a distance, not a target. Going from scroll 1080 to page 2 at
            // width 1080 gives a distance of 1080.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, duration);
        }
        invalidate();
        // onPageChanged fires as soon as the target page differs, before the animation has
        // finished.
        if (oldPage != currentPage) {
            onPageChanged(currentPage);
        }
    }

    protected void onPageChanged(int page) {
    }

    public void scrollLeft() {
        if (currentPage > 0) snapToPage(currentPage - 1);
    }

    public void scrollRight() {
        if (currentPage < getChildCount() - 1) snapToPage(currentPage + 1);
    }

    /** Marks the data ready; the pages are then built by syncPages. */
    public void setDataIsReady() {
        dataReady = true;
    }

    /** Builds the pages again from the data, once it is ready. */
    public void invalidatePageData() {
        if (!dataReady) return;
        syncPages();
        // After the pages are rebuilt, currentPage is clamped into the new page count and shown at
        // once, with no animation.
        snapToPage(Math.min(currentPage, Math.max(0, getChildCount() - 1)), 0, true);
        requestLayout();
    }

    /** Makes the pages for the data; views that fill themselves have nothing to do. */
    public void syncPages() {
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is done, and that ends the redraw
        // loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is measured exactly to the view's size less its padding.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i starts at i times the width. At width 1080, page 2 starts at 2160 plus the
            // left padding.
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // The view rescrolls only when the size changed and no animation is running, so a snap in
        // progress is not cut short.
        if (changed && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch that lands during a running snap is intercepted at once, so the user can
                // catch the page mid-animation.
                pageScrolling = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // The swipe must pass the touch slop and be more horizontal than vertical. This
                // lets vertical gestures inside a page still reach the page.
                if (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    pageScrolling = true;
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pageScrolling = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return pageScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                if (!scroller.isFinished()) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the slop is checked here, not the direction, because this view already
                // receives the events.
                if (!pageScrolling && Math.abs(ev.getX() - downX) > touchSlop) {
                    pageScrolling = true;
                }
                if (pageScrolling) {
                    // dx is positive when the finger moves left, which scrolls toward higher
                    // pages. The new scroll is clamped into 0..(count-1)*width.
                    int dx = (int) (lastX - ev.getX());
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                }
                // lastX is updated on every move, even before the slop is passed. This way the
                // first scroll step moves by the latest change, not by the whole slop distance.
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (pageScrolling) {
                    // Velocity is measured in pixels per second. A positive vx is a rightward
                    // fling, which goes back one page. A target out of range, such as -1, is
                    // clamped by snapToPage.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    int page;
                    if (vx > minFlingVelocity) {
                        page = currentPage - 1;
                    } else if (vx < -minFlingVelocity) {
                        page = currentPage + 1;
                    } else {
                        // Picks the nearest page. At width 1080 and scroll 1700, (1700 + 540) /
                        // 1080 gives page 2.
                        page = getWidth() == 0 ? currentPage : (getScrollX() + getWidth() / 2) / getWidth();
                    }
                    snapToPage(page);
                }
                pageScrolling = false;
                // The tracker is recycled and set to null at the end of each gesture, and a new
                // one is obtained on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns to the current page.
                snapToPage(currentPage);
                pageScrolling = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }
}
