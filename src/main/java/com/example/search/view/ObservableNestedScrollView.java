/*
 * Forwards every scroll change of a NestedScrollView to an optional ScrollListener, after the base
 * class has handled it.
 */
package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that tells a listener about each scroll change. */
public class ObservableNestedScrollView extends NestedScrollView {
    public interface ScrollListener {
        void onScrollChanged(ObservableNestedScrollView view, int x, int y, int oldX, int oldY);
    }

    public ScrollListener scrollListener;

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves like a plain NestedScrollView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
