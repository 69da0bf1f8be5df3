/*
 * Abstract RecyclerView base that connects itself to a fast scroller and keeps it in step with
 * scrolling. On attach it finds the scroller and its popup in its grandparent view, hands itself
 * to the scroller and refreshes it. Subclasses supply the scroll range, section labels and the
 * update logic. Every draw pass calls updateFastScroller before drawing children. After inflation
 * the view registers itself as its own item touch listener, but those callbacks never intercept
 * anything.
 */
package com.gardera.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardera.launcher.views.RecyclerViewFastScroller;

public abstract class BaseRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {

	/**
	 * Assigned in onAttachedToWindow and null before the view is first attached.
	 */
	public RecyclerViewFastScroller fastScroller;

	public BaseRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRecyclerView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
	}

	public abstract int getScrollRange();

	public abstract String getSectionText(float barPercent);

	public abstract void updateFastScroller();

	/**
	 * 索引栏高度补偿
	 */
	public final int getUsableHeight() {
		// Example: a height of 1000 with 40 top and 60 bottom padding gives 900.
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The view must sit two levels below a ViewGroup that contains both fast_scroller and
		// fast_scroller_popup, otherwise the cast or the lookups below throw.
		ViewGroup view = (ViewGroup) getParent().getParent();
		fastScroller = view.findViewById(com.foldlauncher.launcher.R.id.fast_scroller);
		fastScroller.setRecyclerView(this, view.findViewById(com.foldlauncher.launcher.R.id.fast_scroller_popup));
		updateFastScroller();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		addOnItemTouchListener(this);
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// Refreshing before super.dispatchDraw lets the scroller reflect the scroll offset of the
		// frame being drawn.
		updateFastScroller();
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

	@Override
	public final void onRequestDisallowInterceptTouchEvent(boolean b) { }
}
