package com.norlatra.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The menu layer under the content. Its view b takes the width left free by the behind offset,
 * from the left edge.
 */
public class CustomViewBehind extends ViewGroup {
    /** The menu view. */
    public View b;
    /** Touch mode of the menu layer (1 full screen). */
    public int touchMode;
    /** Width of the left edge strip a drag must start in to open the menu (margin mode). */
    public int marginThreshold;
    /** How fast the menu fades in while it opens; 0 keeps it opaque. */
    public float flockOpacity;
    /** The menu's views take touches only while it is open. */
    public boolean childrenEnabled;
    int widthOffset;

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
        return !childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !childrenEnabled;
    }
}
