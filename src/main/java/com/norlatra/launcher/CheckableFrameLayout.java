/*
 * FrameLayout that keeps a checked flag and exposes it as state_checked in its drawable state, so
 * state-list drawables on it can show a checked look. setChecked refreshes the drawable state only
 * when the flag changes, and toggle flips it.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
	public boolean checked;
	public static final int CHECKED_STATE_SET[] = { android.R.attr.state_checked };

	public CheckableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so the checked state can be merged without overflowing the
		// array.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
			View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		return drawableState;
	}

	@Override
	public final boolean isChecked() {
		return checked;
	}

	@Override
	public final void setChecked(boolean checked) {
		// Repeated calls with the same value skip the drawable state refresh.
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public final void toggle() {
		setChecked(!checked);
	}
}
