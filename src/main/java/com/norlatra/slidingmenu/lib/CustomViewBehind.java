package com.norlatra.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * The menu layer under the content. Its view b takes the width left free by the behind offset,
 * from the left edge.
 */
public class CustomViewBehind extends ViewGroup {
    /** The menu view. */
    public View b;
    /** Touch mode of the menu layer: 1 (full screen), a left swipe anywhere on the open menu closes it. */
    public int touchMode;
    /** Width of the left edge strip a drag must start in to open the menu (margin mode). */
    public int marginThreshold;
    /** How fast the menu fades in while it opens; 0 keeps it opaque. */
    public float flockOpacity;
    /** The menu's views take touches only while it is open. */
    public boolean childrenEnabled;
    int widthOffset;
    private float downX;
    private float downY;

    public CustomViewBehind(Context context) {
        super(context);
    }

    public int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        return Math.max(0, width - widthOffset);
    }

    /** Fades the menu in step with how far it is open (0 closed, 1 open). */
    void onOpenFraction(float open) {
        float alpha = 1f - flockOpacity * (1f - open);
        setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (b != null) {
            b.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - widthOffset), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        if (b != null) {
            b.layout(0, 0, Math.max(0, r - l - widthOffset), bottom - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipedShut(ev) || !childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipedShut(ev) || !childrenEnabled || touchMode == 1;
    }

    /** In touch mode 1, a left swipe anywhere on the open menu closes it; true once it did. */
    private boolean swipedShut(MotionEvent ev) {
        if (touchMode != 1 || !childrenEnabled || !(getParent() instanceof SlidingMenu)) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && downX - ev.getX() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && downX - ev.getX() > Math.abs(ev.getY() - downY)) {
            ((SlidingMenu) getParent()).d(true);
            return true;
        }
        return false;
    }
}
