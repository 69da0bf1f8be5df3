/*
 * Draws a folder icon's preview as up to three item icons stacked in slots that shrink and whiten
 * with depth, and animates items moving into it. setSize derives the geometry fields from the
 * preview size, computeRing turns a slot index into position, scale and overlay alpha from them,
 * and drawRing paints one slot. setSize must run before the others, since the geometry fields
 * start at zero. When folderOpen is set, draw paints only previewRing, whose drawable drawTarget
 * supplies.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.lru.DragAnimator;
import app.ui.task.MessageFormatter;

import com.foldlauncher.launcher.R;

import java.util.ArrayList;

public final class FolderPreviewRenderer extends DragAnimator {

    /**
     * Clears no flags and sets 3, Paint.ANTI_ALIAS_FLAG plus Paint.FILTER_BITMAP_FLAG, for smooth
     * scaled icons.
     */
    public static final PaintFlagsDrawFilter SMOOTH_FILTER = new PaintFlagsDrawFilter(0, 3);

    /**
     * With lastHeightMeasure, decides whether setSize recomputes anything.
     */
    public int iconSize;

    public int lastHeightMeasure;

    public int cellSize;
    /**
     * previewRing is the single slot drawn while folderOpen; currentRing is reused by draw and
     * animateDrag to avoid allocating.
     */
    public PreviewItemParams previewRing;
    public PreviewItemParams currentRing;

    public float baseX;

    public float scaleRatio;

    public int ringSize;

    public float iconSpacing;

    public int offsetX;

    public int offsetY;

    /**
     * When true, draw ignores the folder items and paints previewRing only, even for an empty
     * folder.
     */
    public boolean folderOpen;

    public FolderPreviewRenderer(Object folderIcon) {
        super(folderIcon);
        // drawTarget uses previewRing, so it is made here.
        this.previewRing = new PreviewItemParams(0.0F, 0.0F, 0.0F, 0);
    }

    /**
     * Computes slot 0, centers the drawable in the cell, and runs a 0 to 1 animator over
     * animDuration whose update listener gets those values.
     */
    @Override
    public final void drawTarget(Drawable drawable, int animDuration, RunOnAnimationEndListener runnable) {
        syncWidth(drawable);
        PreviewItemParams ringParams = computeRing(0, null);
        // The subtraction and halving are integer math before the float conversion: cellSize 100
        // and width 81 give 9, not 9.5.
        float paddingX = (cellSize - drawable.getIntrinsicWidth()) / 2;
        int ring = (cellSize - drawable.getIntrinsicHeight()) / 2;
        float paddingUp = (((FolderIcon) target).previewBackground.getPaddingTop()) + ring;

        previewRing.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new PreviewUpdateListener(this, paddingX, ringParams, paddingUp, 4));
        animator.addListener(new AnimationEndCallback(7, this, runnable));

        animator.setDuration(animDuration);
        animator.start();
    }

    /**
     * Animates a dropped drag view so it ends centered on its slot in the preview.
     */
    @Override
    public final void animateDrag(DragLayer dl, DragView dv, Rect displayRectInScreen, Rect finalDisplayRect, float mScaleRatio, int i, Runnable runnable) {
        int[] outLocal = new int[2];

        // Items past the third share slot 3.
        int j = Math.min(3, i);
        currentRing = computeRing(j, currentRing);
        PreviewItemParams previewRing = currentRing;

        // This writes the offsets into currentRing itself; the next computeRing call overwrites
        // them.
        previewRing.transX = ((float) offsetX) + previewRing.transX;
        previewRing.transY = ((float) offsetY) + previewRing.transY;
        float f3 = (previewRing.scale * iconSize) / 2.0f;
        outLocal[0] = Math.round(previewRing.transX + f3);
        outLocal[1] = Math.round(previewRing.transY + f3);

        float f4 = currentRing.scale;
        // The slot center is then scaled: trans (10, 20), offsets (5, 6), scale 0.5 and iconSize
        // 40 give a center of (25, 36), and mScaleRatio 2 gives (50, 72).
        outLocal[0] = Math.round(((float) outLocal[0]) * mScaleRatio);
        outLocal[1] = Math.round(((float) outLocal[1]) * mScaleRatio);

        finalDisplayRect.offset(outLocal[0] - (dv.getMeasuredWidth() / 2), outLocal[1] - (dv.getMeasuredHeight() / 2));

        float finalAlpha = (f4 * mScaleRatio);

        // The slot scale times mScaleRatio is passed twice, 0.5 is passed for the first three
        // items and 0 after, and 400 ms matches getDuration.
        dl.animateView(dv, displayRectInScreen, finalDisplayRect, i < 3 ? 0.5f : 0.0f, finalAlpha, finalAlpha, 400, new DecelerateInterpolator(2f), new AccelerateInterpolator(2f), runnable, 0, null);
    }

    /**
     * Returns early when the preview is hidden, there is no folder, or the folder is empty and
     * closed.
     */
    @Override
    public final void draw(Canvas canvas) {
        FolderIcon folderIcon = (FolderIcon) target;
        if (folderIcon.folderInfo.previewHidden) {
            return;
        }

        Folder folder = ((FolderIcon) target).folder;
        if (folder == null) {
            return;
        }

        if (folder.getItemCount() == 0) {
            if (!folderOpen) {
                return;
            }
        }

        ArrayList items = folder.getItemsInReadingOrder();

        // The top compound drawable (index 1) is the item's icon; items.get(0) is not read when
        // folderOpen, so an open empty folder is safe here.
        Drawable dr = folderOpen
                    ? this.previewRing.drawable
                    : ((TextView) items.get(0)).getCompoundDrawables()[1];

        syncWidth(dr);

        int i;
        // Draws from the deepest slot to slot 0 so the front icon lands on top: 5 items start at
        // index 2.
        if (!folderOpen) {
            i = Math.min(items.size(), 3) - 1;
            while (i >= 0) {
                TextView item = (TextView) items.get(i);
                // A hidden item is skipped and its slot stays empty; the others keep their own
                // slot index.
                if (((FolderIcon) target).hiddenItems.contains(item.getTag())) {
                    i--;

                } else {
                    Drawable drawable = item.getCompoundDrawables()[1];
                    PreviewItemParams ring = computeRing(i, currentRing);
                    currentRing = ring;
                    ring.drawable = drawable;

                    drawRing(canvas, currentRing);
                    i--;
                }
            }

        } else {
            drawRing(canvas, this.previewRing);
        }
    }

    /**
     * Recomputes the geometry only when the scaled icon size or the height changed: width 100 at
     * preview scale 0.8 gives iconSize 80.
     */
    @Override
    public final void setSize(int width, int height) {
        FolderIcon folderIcon = (FolderIcon) target;
        float tile = FolderIcon.getPreviewScale(folderIcon.getContext(), folderIcon.folderInfo);
        int newIconSize = (int) (width * tile);

        if (iconSize != newIconSize || lastHeightMeasure != height) {
            DeviceProfile profile =
                    (DeviceProfile) LauncherAppState.getInstance(folderIcon.getContext()).profileHolder.value;
            iconSize = newIconSize;
            lastHeightMeasure = height;
            int previewSize = FolderRingAnimator.previewSize;
            int previewPadding = FolderRingAnimator.previewPadding;
            // The ring animator's preview size minus both paddings, scaled by the same factor.
            cellSize = (int) ((previewSize - previewPadding * 2) * tile);

            // cellSize is halved in integer math before the float multiply; worked example:
            // cellSize 100 gives 85, iconSize 80 gives a divisor of (int) 83.6 = 83, scaleRatio
            // about 1.024, ringSize 81 and iconSpacing 14.58.
            int scaledSize = (int) (cellSize / 2 * 1.7F);
            float iconSizeF = newIconSize;
            scaleRatio = scaledSize * 1.0F / (int) (1.045F * iconSizeF);
            ringSize = (int) (iconSizeF * scaleRatio);
            iconSpacing = 0.18F * ringSize;

            offsetX = (int) MessageFormatter.computeOffset(ringSize, 0.35f, height - cellSize, 2.0f);
            offsetY = (int) ((previewPadding * 1.7F * tile + profile.iconTopPadding) * tile);

            float position = 1.0F - 1 * 1.0F / 2.0F;
            baseX = MessageFormatter.computeStart(1.0F, 1.0F - 0.4F * position, ringSize, position * iconSpacing);
        }
    }

    @Override
    public final int getWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final int getHeight() {
        return 5;
    }

    /**
     * Returns the given ring updated in place, or a new one when it is null.
     */
    public final PreviewItemParams computeRing(int index, PreviewItemParams ring) {
        // Slot 0, 1, 2 and 3 give halfPosition 0, 0.5, 1 and 1.5, scaleModifier 1, 0.8, 0.6 and
        // 0.4, and overlay alpha 0, 40, 80 and 120.
        float halfPosition = (1.0f - ((float) ((2 - index)) / 2.0f));
        float scaleModifier = (1.0f - (0.4f * halfPosition));
        // Shifts X by half the width lost to shrinking, so every slot stays centered over
        // ringSize.
        float posX = (baseX + ((((float) ringSize) - (((float) ringSize) * scaleModifier)) / 2.0f));
        // The size terms cancel to cellSize minus ringSize minus iconSpacing times halfPosition,
        // so each deeper slot rises by half an iconSpacing.
        float posY =  ((float) cellSize) - ((iconSpacing * halfPosition) + (((float)ringSize) * scaleModifier) + ((1.0f - scaleModifier) * ((float) ringSize)));
        posY += ((FolderIcon) target).previewBackground.getPaddingTop();

        float scaling = (scaleRatio * scaleModifier);
        int baseAlpha = (int) (halfPosition * 80.0f);
        if (ring == null) {
            return new PreviewItemParams(posX, posY, scaling, baseAlpha);

        }

        ring.transX = posX;
        ring.transY = posY;
        ring.scale = scaling;
        ring.overlayAlpha = baseAlpha;
        return ring;
    }

    /**
     * Translates by the slot position plus the shared offsets, scales, and paints the drawable
     * inside a save/restore pair so the canvas transform is left as it was.
     */
    public final void drawRing(Canvas canvas, PreviewItemParams ring) {
        canvas.save();
        canvas.translate(ring.transX + this.offsetX, ring.transY + this.offsetY);
        canvas.scale(ring.scale, ring.scale);

        Drawable d = ring.drawable;
        canvas.setDrawFilter(SMOOTH_FILTER);
        Rect r = new Rect();

        if (d != null) {
            r.set(d.getBounds());
            // The drawable's bounds are temporarily set to an iconSize square and restored after
            // drawing, since the same drawable is also shown by the item's own view.
            d.setBounds(0, 0, iconSize, iconSize);

            d.setFilterBitmap(true);
            // A white SRC_ATOP tint whose alpha grows with depth fades deeper icons; it is cleared
            // afterwards, which removes any filter the drawable had before.
            d.setColorFilter(Color.argb(ring.overlayAlpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);

            d.draw(canvas);

            d.clearColorFilter();
            d.setFilterBitmap(false);

            d.setBounds(r);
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
