/*
 * App entry that also serves as an image-load target. Only a finished load does work: it stores a
 * bitmap drawable's bitmap as the icon and pushes it to the icon view if that view is still
 * reachable. The size, request and lifecycle callbacks keep no state, and getRequest always
 * returns null.
 */
package com.norlatra.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class IconLoadTarget extends AppInfo implements Target<Drawable> {
    public int type;
    public String packageName;
    /**
     * Held weakly, so a pending load does not keep the icon view alive.
     */
    public WeakReference iconView;

    public IconLoadTarget() {
        // Entries built without a source app get item type 0.
        this.itemType = 0;
    }

    public IconLoadTarget(AppInfo appInfo) {
        super(appInfo);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
    }

    @Override
    public final void setRequest(Request handle) {
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = resource;
        // Drawables other than bitmap drawables are ignored, which leaves iconBitmap and the view
        // unchanged.
        if (drawable instanceof BitmapDrawable) {
            this.iconBitmap = ((BitmapDrawable) drawable).getBitmap();
            if (iconView != null && iconView.get() != null) {
                ((PagedViewIcon) iconView.get()).applyIcon(this, null);
            }
        }
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
    }

    @Override
    public final Request getRequest() {
        return null;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
