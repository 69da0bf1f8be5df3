/*
 * Glide listener for PictureDrawable loads that puts the target ImageView on a software layer when
 * an image arrives and removes that layer when the load fails. Both callbacks return false, so
 * Glide still goes on to update the target itself.
 */
package com.lib.request.image.svg;

import android.view.View;
import android.widget.ImageView;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {
    // A PictureDrawable is drawn on a software layer
    @Override
    public final boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // The target must be an ImageViewTarget; any other target fails with
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Only this view's layer type changes; the rest of the window keeps its own rendering
        // mode.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false leaves the request unhandled here, so Glide still sets the drawable on
        // the target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // Resetting to no layer keeps a view that is reused after an earlier SVG load from staying
        // on a software layer while it shows the error placeholder.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }
}
