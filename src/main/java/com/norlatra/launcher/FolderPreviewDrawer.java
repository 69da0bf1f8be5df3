/*
 * Lays out and paints the stacked preview of up to three folder items inside a folder icon, and
 * animates items dropped onto it. setSize derives the box size, ratio, spacing and offsets that
 * computeCell turns into each slot's translation, scale and white overlay alpha; draw and
 * animateDrag both read slots from it, reusing currentCell as scratch. While isAnimatingIcon is
 * set, draw paints only dragCell, whose drawable drawTarget supplies before its animator starts.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.lru.DragAnimator;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;

public final class FolderPreviewDrawer extends DragAnimator {
	/**
	 * Turns on bitmap filtering and anti-aliasing for every paint drawn while it is set on a
	 * canvas.
	 */
	public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
			| Paint.ANTI_ALIAS_FLAG);
	public boolean isAnimatingIcon;
	public PreviewItemState currentCell;
	public final PreviewItemState dragCell;
	public float ratio;
	public float spacing;
	public int previewSize;
	public int previewBoxSize;
	public int offsetX;
	public int offsetY;
	public int iconSize;
	/**
	 * Holds the availableSpace last given to setSize, compared there to decide whether geometry
	 * must be recomputed.
	 */
	public int lastIndex;


	public FolderPreviewDrawer(FolderIcon icon) {
		super(icon);
		this.isAnimatingIcon = false;
		this.currentCell = new PreviewItemState(0.0F, 0.0F, 0.0F, 0);
		this.dragCell = new PreviewItemState(0.0F, 0.0F, 0.0F, 0);
		this.lastIndex = -1;
	}

	@Override
	public final void animateDrag(DragLayer layer, DragView dragView, Rect fromRect, Rect toRect, float scale,
			int index, Runnable onComplete) {
		int[] center = new int[2];
		// Indices past 3 share slot 3, which computeCell places deeper than the visible three:
		// depth 1.5, scale 0.475 times ratio, overlay alpha 120.
		PreviewItemState cell = this.computeCell(Math.min(3, index), this.currentCell);
		this.currentCell = cell;
		// The offsets are added into the stored cell itself, giving icon-local coordinates; the
		// next computeCell call overwrites them.
		float transX = cell.transX += (float) this.offsetX;
		float transY = cell.transY += (float) this.offsetY;
		float halfIcon = cell.scale * (float) this.iconSize / 2.0F;
		center[0] = Math.round(transX + halfIcon);
		center[1] = Math.round(halfIcon + transY);
		float cellScale = this.currentCell.scale;
		// Scales the cell centre by the given factor, then toRect is shifted so the drag view's
		// centre lands on that point.
		center[0] = Math.round((float) center[0] * scale);
		center[1] = Math.round((float) center[1] * scale);
		toRect.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);

		float finalScale = cellScale * scale;
		float finalAlpha;
		// Items landing in the visible three slots shrink to half opacity; later ones fade out
		// completely.
		if (index < 3) {
			finalAlpha = 0.5F;
		} else {
			finalAlpha = 0.0F;
		}

		layer.animateView(dragView, fromRect, toRect, finalAlpha, finalScale, finalScale, 400,
				new DecelerateInterpolator(2.0F), new AccelerateInterpolator(2.0F), onComplete, 0, null);
	}

	@Override
	public final void drawTarget(Drawable drawable, int duration, RunOnAnimationEndListener endListener) {
		this.syncWidth(drawable);
		// Passing null gets a fresh slot-0 state, leaving currentCell untouched.
		PreviewItemState cell = this.computeCell(0, (PreviewItemState) null);
		// Start position centres the drawable in the preview box, below the background's top
		// padding; with box 200 and a 120-wide drawable startX is 40.
		float startX = (float) ((this.previewBoxSize - drawable.getIntrinsicWidth()) / 2);
		float startY = (float) ((this.previewBoxSize - drawable.getIntrinsicHeight()) / 2)
				+ (float) ((FolderIcon) this.target).previewBackground.getPaddingTop();
		// draw paints dragCell whenever isAnimatingIcon is set, so its drawable must be in place
		// before the animator starts.
		this.dragCell.drawable = drawable;
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		animator.addUpdateListener(new AnimationUpdateListener(this, startX, cell, startY, 6));
		animator.addListener(new AnimationEndListener(9, this, endListener));
		animator.setDuration((long) duration);
		animator.start();
	}

	@Override
	public final void setSize(int size, int availableSpace) {
		FolderIcon icon = (FolderIcon) this.target;
		float scale = FolderIcon.getPreviewScale(icon.getContext(), icon.folderInfo);
		size = (int) ((float) size * scale);
		if (this.iconSize != size || this.lastIndex != availableSpace) {
			DeviceProfile profile = ((DeviceProfile) LauncherAppState.getInstance(icon.getContext()).profileHolder.value);
			this.iconSize = size;
			this.lastIndex = availableSpace;
			int boxSize = (int) ((float) (FolderRingAnimator.previewSize - FolderRingAnimator.previewPadding * 2) * scale);
			this.previewBoxSize = boxSize;
			// Example: box 200 gives 100 * 1.8 = 180; size 100 gives divisor 124, so ratio is
			// about 1.45, previewSize 145 and spacing about 34.8.
			int scaledBox = (int) ((float) (boxSize / 2) * 1.8F);
			this.ratio = (float) scaledBox * 1.0F / (int) ((float) size * 1.24F);
			this.previewSize = (int) ((float) size * this.ratio);
			this.spacing = (float) this.previewSize * 0.24F;
			this.offsetX = (this.lastIndex - this.previewBoxSize) / 2;
			this.offsetY = (int) ((float) (FolderRingAnimator.previewPadding + profile.folderPreviewPadding) * scale);
		}

	}

	@Override
	public final void draw(Canvas canvas) {
		FolderIcon icon = (FolderIcon) this.target;
		if (!icon.folderInfo.previewHidden) {
			Folder folder = icon.folder;
			if (folder != null) {
				if (folder.getItemCount() != 0 || this.isAnimatingIcon) {
					ArrayList items = folder.getItemsInReadingOrder();
					Drawable drawable;
					if (this.isAnimatingIcon) {
						drawable = this.dragCell.drawable;
					} else {
						drawable = ((TextView) items.get(0)).getCompoundDrawables()[1];
					}

					this.syncWidth(drawable);
					if (!this.isAnimatingIcon) {
						// Paints back to front, from the deepest of at most three items down to
						// index 0, so the first item ends up on top.
						for (int index = Math.min(items.size(), 3) - 1; index >= 0; --index) {
							TextView itemView = ((TextView) items.get(index));
							// Items whose tag is in hiddenItems are left out but keep their slot.
							if (!icon.hiddenItems.contains(itemView.getTag())) {
								drawable = itemView.getCompoundDrawables()[1];
								PreviewItemState cell = this.computeCell(index, this.currentCell);
								this.currentCell = cell;
								cell.drawable = drawable;
								this.drawCell(canvas, cell);
							}
						}
					} else {
						this.drawCell(canvas, this.dragCell);
					}
				}
			}
		}
	}

	@Override
	public final int getWidth() {
		return R.drawable.portal_ring_inner_holo;
	}

	@Override
	public final int getHeight() {
		return 0;
	}

	public final PreviewItemState computeCell(int index, PreviewItemState cell) {
		// depth of the item in the stack: 0 for index 0, 1 for index 2
		float depth = 1.0F - (float) (2 - index) * 1.0F / 2.0F;
		// With previewSize 100, spacing 24 and box 200, index 2 gives itemScale 0.65, offset 24,
		// scaleShift 35, transY 200 - (65 + 24 + 35) = 76 before padding, transX 59 and overlay
		// alpha 80.
		float itemScale = 1.0F - 0.35F * depth;
		float offset = this.spacing * depth;
		float scaleShift = (float) this.previewSize * (1.0F - itemScale);
		float transY = (float) this.previewBoxSize - ((float) this.previewSize * itemScale + offset + scaleShift);
		offset += scaleShift;
		float totalScale = this.ratio;
		itemScale *= totalScale;
		depth = 80.0F * depth;
		int overlayAlpha = (int) depth;
		transY += ((FolderIcon) this.target).previewBackground.getPaddingTop();
		// A given cell is updated in place and returned, so callers reuse one object; null
		// allocates a new one.
		if (cell == null) {
			cell = new PreviewItemState(offset, transY, itemScale, overlayAlpha);
		} else {
			cell.transX = offset;
			cell.transY = transY;
			cell.scale = itemScale;
			cell.overlayAlpha = overlayAlpha;
		}

		return cell;
	}

	public final void drawCell(Canvas canvas, PreviewItemState cell) {
		canvas.save();
		canvas.translate(cell.transX + (float) this.offsetX, cell.transY + (float) this.offsetY);
		canvas.scale(cell.scale, cell.scale);
		Drawable drawable = cell.drawable;
		canvas.setDrawFilter(DRAW_FILTER);
		Rect oldBounds = new Rect();
		if (drawable != null) {
			// The drawable belongs to the item's own view, so its bounds, filtering and colour
			// filter are restored right after drawing.
			oldBounds.set(drawable.getBounds());
			drawable.setBounds(0, 0, this.iconSize, this.iconSize);
			drawable.setFilterBitmap(true);
			// SRC_ATOP whitens only the drawable's opaque pixels, by the slot's overlay alpha: 0
			// for the front item, 40 and 80 behind it.
			drawable.setColorFilter(Color.argb(cell.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
			drawable.draw(canvas);
			drawable.clearColorFilter();
			drawable.setFilterBitmap(false);
			drawable.setBounds(oldBounds);
		}

		canvas.restore();
	}

	/** The preview has no drag of its own. */
	@Override
	public final com.gardera.launcher.DragOptions getDragInfo() {
		return null;
	}

	/** The length of the drop animation into the preview (animateDrag). */
	@Override
	public final long getDuration() {
		return 400L;
	}
}
