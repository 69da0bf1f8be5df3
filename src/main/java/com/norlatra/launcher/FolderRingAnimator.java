/*
 * Holds the open and close animations for a folder icon's preview ring. The preview size, padding
 * and ring drawable are static fields shared by every instance. The constructor loads those
 * statics once while FolderIcon.staticValuesDirty is set, then clears the flag so later instances
 * reuse them. animateOpen and animateClose each cancel the other's animator before starting their
 * own, so only the latest direction keeps running.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.util.LauncherAnimUtils;

public final class FolderRingAnimator {
    public CellLayout cellLayout;
    public ValueAnimator closeAnimator;
    public float ringSize;
    public final FolderIcon folderIcon;
    public ValueAnimator openAnimator;
    public static int previewPadding = -1;
    public static Drawable ringDrawable;
    public static int previewSize = -1;
    public int cellX;
    public int cellY;

    public FolderRingAnimator(Launcher l, FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        Resources r = l.getResources();
        if (FolderIcon.staticValuesDirty) {
            // The shared values are loaded only on the main thread; any other thread gets a
            // RuntimeException before anything is read.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread " + Thread.currentThread());
            }
            previewSize = ((DeviceProfile) LauncherAppState.getInstance(l).profileHolder.value).folderIconSizePx;
            previewPadding = r.getDimensionPixelSize(R.dimen.folder_preview_padding);
            ringDrawable = r.getDrawable(R.drawable.portal_ring_outer_holo);
            FolderIcon.staticValuesDirty = false;
        }
    }

    public final void animateOpen() {
        if (this.closeAnimator != null) {
            this.closeAnimator.cancel();
        }
        this.openAnimator = LauncherAnimUtils.ofFloat(0.0F, 1.0F);
        this.openAnimator.setDuration(100L);
        // Mode 0 here and 1 in animateClose tell the shared listener and adapter classes which
        // direction they serve; both directions run from 0 to 1 over 100 ms.
        this.openAnimator.addUpdateListener(new RingUpdateListener(this, previewSize, 0));
        this.openAnimator.addListener(new RingAnimatorAdapter(this, 0));
        this.openAnimator.start();
    }

    public final void animateClose() {
        if (this.openAnimator != null) {
            this.openAnimator.cancel();
        }
        this.closeAnimator = LauncherAnimUtils.ofFloat(0.0F, 1.0F);
        this.closeAnimator.setDuration(100L);
        this.closeAnimator.addUpdateListener(new RingUpdateListener(this, previewSize, 1));
        this.closeAnimator.addListener(new RingAnimatorAdapter(this, 1));
        this.closeAnimator.start();
    }
}
