package com.norlatra.customwidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Lays out the slot views of a ShapeTemplate. Templates give each slot's centre in a square as
 * wide as the screen; the view fits that square into its own size, scaled by the radius scale.
 */
public class ShapeView extends FrameLayout {

    /** A shape of app slots: the positions, the counts it allows and the slot views. */
    public interface ShapeTemplate {
        void setCount(int count);

        void setData(List<FreeStyleAppInfo> list);

        void setWidgetId(int widgetId);

        /** 0 edit mode (setting screen), 1 show mode (home screen). */
        void setModle(int modle);

        /** The view of slot position, or null for a saved app that is not installed. */
        View getItem(int position);

        int getGradeCount();

        int getItemCount();

        /** 101 ring, 102 heart, 103 square, 104 star. */
        int getCode();

        void setAppNameVisible(boolean visible);

        int getMinItemCount();

        int getMaxItemCount();

        /** Centre of slot position in the screen-wide square. */
        PointPosition getPointPosition(int position, View view);
    }

    public static class PointPosition {
        public final int x;
        public final int y;

        public PointPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private ShapeTemplate template;
    private float radiusScale = 1f;

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeTempalte(ShapeTemplate template) {
        this.template = template;
        onDataChange();
    }

    public ShapeTemplate getShapeTemplate() {
        return template;
    }

    public void setRadiusScale(float scale) {
        radiusScale = scale;
        requestLayout();
    }

    /** Rebuilds the slot views from the template's count and data. */
    public void onDataChange() {
        removeAllViews();
        if (template == null) {
            return;
        }
        for (int i = 0; i < template.getItemCount(); i++) {
            View item = template.getItem(i);
            if (item != null) {
                addView(item);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (template == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float scale = Math.min(width, height) / screenWidth * radiusScale;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PointPosition point = template.getPointPosition(child.getId(), child);
            int cx = (int) (width / 2f + (point.x - screenWidth / 2f) * scale);
            int cy = (int) (height / 2f + (point.y - screenWidth / 2f) * scale);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
