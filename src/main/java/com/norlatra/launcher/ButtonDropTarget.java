/*
 * Base for text buttons in a drop-target bar that receive dragged items; subclasses provide
 * completeDrop and set dropEnabled and the icon. setDropDrawable loads a mutated drawable sized
 * and tinted to the label, and getDropTargetBounds uses that drawable to place the spot the
 * dragged view shrinks into. onDrop either runs a DeferredTask at once or animates the drag view
 * there with that task. launcher and searchDropTargetBar are dereferenced without checks, so they
 * must be set before any hit test or drop.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import app.launcher.tasks.DeferredTask;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.anime.Interpolators;

public abstract class ButtonDropTarget extends TextView implements DropTarget,
		DragControllerLib.DragListenerLib {

	public static final int NO_RES = 0;
	/**
	 * Set by setDropDrawable; getDropTargetBounds reads its intrinsic size, so it must be set
	 * before a drop animates.
	 */
	public Drawable compoundDrawable;
	public boolean dropEnabled;
	public Launcher launcher;
	public final int transitionDuration;
	/**
	 * Extra pixels added below the hit rect so drops just under the button still count.
	 */
	public final int dragPadding;
	/**
	 * Used both as the label size and as the square icon bounds in setDropDrawable.
	 */
	public final int textSize;
	public int hoverState;
	public SearchDropTargetBar searchDropTargetBar;

	public ButtonDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hoverState = 0;
		final Resources resource = getResources();
		transitionDuration = resource
				.getInteger(R.integer.config_dropTargetBgTransitionDuration);
		dragPadding = resource
				.getDimensionPixelSize(R.dimen.drop_target_drag_padding);
		textSize = resource
				.getDimensionPixelSize(R.dimen.drop_target_text_size);
	}

	@Override
	public boolean acceptDrop(DragObject dragobject) {
		return false;
	}

	/**
	 * Returns the first non-null compound drawable in start or left, top, end or right, bottom
	 * order, or null when all four are empty.
	 */
	public final Drawable getCompoundDrawable() {
		final Drawable[] drawables;
		if (LauncherFlags.useRelativeDrawables)
			drawables = getCompoundDrawablesRelative();
		else
			drawables = getCompoundDrawables();
		for (int i = 0; i < drawables.length; i++) {
			if (drawables[i] != null) {
				return drawables[i];
			}
		}
		return null;
	}

	public final Rect getDropTargetBounds(DragObject dragobject) {
		final int viewWidth = dragobject.dragView.getMeasuredWidth();
		final int viewHeight = dragobject.dragView.getMeasuredHeight();
		final int intrinsicWidth = compoundDrawable.getIntrinsicWidth();
		final int intrinsicHeight = compoundDrawable.getIntrinsicHeight();

		final Rect rect = new Rect();

		launcher.dragLayer.getViewRect(this, rect);
		final int iconLeft;
		final int iconRight;
		// In right-to-left layouts the icon hugs the right padding edge instead of the left one.
		if (LauncherFlags.isRtl(getResources())) {
			iconRight = rect.right - getPaddingRight();
			iconLeft = iconRight - intrinsicWidth;
		} else {
			iconLeft = rect.left + getPaddingLeft();
			iconRight = iconLeft + intrinsicWidth;
		}
		// Vertically centred: a view top of 100, measured height 48 and icon height 24 give an
		// icon top of 112.
		int iconTop = rect.top + (getMeasuredHeight() - intrinsicHeight) / 2;
		int iconBottom = iconTop + intrinsicHeight;
		rect.set(iconLeft, iconTop, iconRight, iconBottom);

		final int viewTop = (viewWidth - intrinsicWidth) / 2;
		final int viewLeft = (viewHeight - intrinsicHeight) / 2;
		// Shifts the rect by half the size difference between drag view and icon, so a drag view
		// placed at this origin is centred on the icon; a 96 px wide view over a 24 px icon moves
		// 36 px left.
		rect.offset(-viewTop, -viewLeft);
		return rect;
	}

	public final void setDropDrawable(int resId) {
		// Mutated so the tint below does not change other users of the same drawable resource.
		compoundDrawable = getContext().getResources().getDrawable(resId)
				.mutate();
		final int i = textSize;
		compoundDrawable.setBounds(0, 0, i, i);
		// With tint support the icon follows the text color state list; otherwise it is fixed to
		// the default text color.
		if (LauncherFlags.supportsTint)
			compoundDrawable.setTintList(getTextColors());
		else
			compoundDrawable.setColorFilter(getTextColors()
					.getDefaultColor(), PorterDuff.Mode.SRC_IN);
		setCompoundDrawables(compoundDrawable, null, null, null);
	}

	@Override
	public final void getHitRectRelativeToDragLayer(Rect rect) {
		super.getHitRect(rect);
		// Only the bottom grows; offsetTo then keeps that enlarged size while moving the rect to
		// the button's position in the drag layer.
		rect.bottom += dragPadding;
		final int pos[] = new int[2];
		DragLayer dragLayer = launcher.dragLayer;
		LauncherFlags.mapCoordInAncestor(this, dragLayer, pos, false);
		rect.offsetTo(pos[0], pos[1]);
	}

	@Override
	public final boolean isDropEnabled() {
		return dropEnabled;
	}

	@Override
	public void onDragEnd() {
	}

	@Override
	public void onDragEnter(DragObject dragobject) {
	}

	@Override
	public void onDragExit(DropTargetLib.DragObjectLib dragobjectlib) {
	}

	public abstract void completeDrop(DragObject dragObject);

	@Override
	public final void onDragOver(DropTargetLib.DragObjectLib dragobjectlib) {
	}

	@Override
	public void onDragStart(DropTargetLib.DragObjectLib dragobjectlib,
			DragOptions dragOptions) {
	}

	@Override
	public void onDrop(DragObject dragObject, DragOptions dragoptions) {
		// Skipping the animation completes the drop at once and leaves the bar's dropping flag unset.
		if (dragoptions.skipDropAnimation) {
			new DeferredTask(this, dragObject, 1, dragObject.dragView).run();
			return;
		}
		DragLayer dragLayer = launcher.dragLayer;
		DragView dragView1 = dragObject.dragView;
		Rect dragBounds = new Rect();
		dragLayer.getViewRect(dragObject.dragView, dragBounds);
		Rect dropTargetBounds = getDropTargetBounds(dragObject);
		// Starting scale maps the drag view onto the icon's width, so a 24 px icon and a 96 px
		// view give 0.25.
		float initialScale = (float) dropTargetBounds.width() / dragBounds.width();
		float finalScale = 0.1F;
		float finalAlpha = 0.1F;
		dragView1.setAnimatingDrop(true);
		final int i = 285;
		// Set before the animation starts; the skip path above never sets it.
		searchDropTargetBar.dropping = true;
		// The same kind of task the skip path runs at once is handed to animateView together with
		// the 285 ms duration.
		DeferredTask dragOffScreen = new DeferredTask(this, dragObject, 1, dragView1);
		// The last argument is the anchor view, which animateView ignores; none is given.
		android.view.View delayedRunnable = null;
		dragLayer
				.animateView(dragObject.dragView, dragBounds, dropTargetBounds, initialScale,
						finalScale, finalAlpha, i,
						Interpolators.MOTION, Interpolators.FADE, dragOffScreen,
						0, delayedRunnable);
	}
}
