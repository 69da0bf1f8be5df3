package com.lib.request.image.svg;

import android.view.View;
import android.widget.ImageView;

import p0.d_2;

import q0.a_2;
import q0.i_2;

import z.b0_2;

public class SvgSoftwareLayerSetter implements d_2 {
    // A PictureDrawable is drawn on a software layer
    @Override
    public final void g(Object resource, i_2 target) {
        // The target must be an a_2 whose field a is an ImageView; any other target fails with
        // ClassCastException.
        ImageView view = (ImageView) ((a_2) target).a;
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void h(b0_2 exception, i_2 target) {
        // On load failure the view goes back to the default layer type.
        ImageView view = (ImageView) ((a_2) target).a;
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
