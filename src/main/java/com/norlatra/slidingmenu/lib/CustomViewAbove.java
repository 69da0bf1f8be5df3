/*
 * Holds the content view and moves it by scrolling: scrollX 0 shows the content alone, -menuWidth
 * reveals the menu behind. onInterceptTouchEvent uses canStart and decide to choose whether to
 * take a gesture; onTouchEvent follows the finger and on release settles through scrollToItem.
 * scrollToItem animates with a Scroller that computeScroll drains each frame, and every scrollTo
 * reports the open fraction to viewBehind and dragValueProvider. SlidingMenu sets viewBehind and
 * menu, which supply menuWidth, marginThreshold and childrenEnabled.
 */
package com.norlatra.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * The content layer. It slides right to show the menu: item 0 is the menu open, item 1 the
 * content alone. A horizontal drag moves it; release settles on the nearer item, or the one the
 * fling points to.
 */
public class CustomViewAbove extends ViewGroup {
    /** Decides whether a drag starting with this event may move the menu. */
    public interface DragModeProvider {
        boolean canDrag(MotionEvent ev);
    }

    /** Told how far the menu is open (0 closed, 1 open) as it moves. */
    public interface DragValueProvider {
        void onDragValue(float open);
    }

    /** Current item: 0 menu open, 1 content. */
    public int b = 1;
    /**
     * Without it menuWidth is 0 and the menu cannot open.
     */
    public CustomViewBehind viewBehind;
    public boolean enabled = true;
    /** A vertical move leaves the gesture to the content instead of waiting for a horizontal one. */
    public boolean isEnableVerticalDrag;
    public DragModeProvider dragModeProvider;
    public DragValueProvider dragValueProvider;
    /** 0: a drag opens the menu only from the left edge strip; 1: from anywhere; 2: never. */
    public int touchMode;

    /**
     * Told of item changes; its dragModeProvider is the fallback when this view has none.
     */
    SlidingMenu menu;
    private View content;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * The gesture passed canStart but its direction is not yet known.
     */
    private boolean candidate;
    private boolean dragging;

    public CustomViewAbove(Context context) {
        super(context);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum; slower releases settle by position.
        minFling = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    public View getContent() {
        return content;
    }

    private int menuWidth() {
        return viewBehind != null ? viewBehind.menuWidth() : 0;
    }

    public void scrollToItem(int item, boolean smooth, boolean always, int velocity) {
        // Any item other than 0 is treated as 1.
        int target = item == 0 ? 0 : 1;
        // Skips a repeat request for the item already being animated to, unless always is set.
        if (!always && target == b && !scroller.isFinished()) {
            return;
        }
        boolean changed = target != b;
        b = target;
        int dest = target == 0 ? -menuWidth() : 0;
        // Animates only once laid out; before that it jumps.
        if (smooth && getWidth() > 0) {
            scroller.forceFinished(true);
            int dx = dest - getScrollX();
            // Duration scales with distance, full menu width taking 600 ms, clamped to 200 to 600:
            // width 800 and dx 200 give 150, raised to 200.
            int duration = Math.min(600, Math.max(200, Math.abs(dx) * 600 / Math.max(1, menuWidth())));
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            postInvalidateOnAnimation();
        } else {
            scroller.forceFinished(true);
            scrollTo(dest, 0);
        }
        if (changed) {
            if (viewBehind != null) {
                // The menu's views take touches only while it is open.
                viewBehind.childrenEnabled = b == 0;
            }
            if (menu != null) {
                menu.onItemChanged(b);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        int width = menuWidth();
        // Width 800 and x -400 give 0.5; with no width the fraction follows b.
        float open = width > 0 ? Math.min(1f, Math.max(0f, -x / (float) width)) : (b == 0 ? 1f : 0f);
        if (viewBehind != null) {
            viewBehind.onOpenFraction(open);
        }
        if (dragValueProvider != null) {
            dragValueProvider.onDragValue(open);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.forceFinished(true);
        // A resize can change menuWidth, so the current item's position is applied again.
        scrollTo(b == 0 ? -menuWidth() : 0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        if (content != null) {
            content.layout(0, 0, r - l, bottom - t);
        }
    }

    /** Whether a gesture starting at this event may move the menu. */
    private boolean canStart(MotionEvent ev) {
        if (!enabled) {
            return false;
        }
        if (b == 0) {
            // Touches over the open menu go to the menu; the strip of content beside it closes it.
            return ev.getX() >= menuWidth();
        }
        if (touchMode == 2) {
            return false;
        }
        if (touchMode == 0) {
            int margin = viewBehind != null ? viewBehind.marginThreshold : 0;
            // Margin mode: the drag must start within marginThreshold of the left edge.
            if (ev.getX() > margin) {
                return false;
            }
        }
        // This view's provider wins over the menu's; with neither, the drag is allowed.
        DragModeProvider provider = dragModeProvider != null ? dragModeProvider : (menu != null ? menu.dragModeProvider : null);
        return provider == null || provider.canDrag(ev);
    }

    /** True when a horizontal move starts the drag. */
    private boolean decide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Horizontal must beat slop and vertical; only a rightward drag while closed or a leftward
        // one while open starts it, and the wrong way ends candidacy.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            if ((b == 1 && dx > 0) || (b == 0 && dx < 0)) {
                dragging = true;
                candidate = false;
                lastX = ev.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            candidate = false;
        } else if (Math.abs(dy) > touchSlop && isEnableVerticalDrag) {
            candidate = false;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                candidate = canStart(ev);
                // While open, a touch on the visible strip of the content belongs to the menu.
                return candidate && b == 0 && downX >= menuWidth();
            case MotionEvent.ACTION_MOVE:
                return candidate && decide(ev);
            default:
                // On up or cancel the gesture is kept only if a drag was underway.
                candidate = false;
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                // Returning false on down leaves the rest of the gesture to others.
                candidate = canStart(ev);
                return candidate;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && candidate) {
                    decide(ev);
                }
                if (dragging) {
                    // A leftward finger move gives positive dx; the scroll stays between
                    // -menuWidth and 0.
                    float dx = lastX - ev.getX();
                    lastX = ev.getX();
                    int x = (int) Math.max(-menuWidth(), Math.min(0, getScrollX() + dx));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    boolean open;
                    // A fast rightward fling opens, a fast leftward one closes.
                    if (velocity > minFling) {
                        open = true;
                    } else if (velocity < -minFling) {
                        open = false;
                    } else {
                        // Otherwise position decides: width 800 and scrollX -500 open, since 500 >
                        // 400.
                        open = -getScrollX() > menuWidth() / 2;
                    }
                    scrollToItem(open ? 0 : 1, true, true, (int) velocity);
                } else if (b == 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() >= menuWidth()) {
                    scrollToItem(1, true, true, 0);
                }
                dragging = false;
                candidate = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }
}
