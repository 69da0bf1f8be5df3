package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import l0.a_2;

import v0.s1_2;

import app.image.h_2;

import z.f0_2;

public class SvgDrawableTranscoder implements a_2 {

    @Override
    public final f0_2 b(f0_2 toTranscode, h_2 options) {
        // Wraps the rendered Picture in a PictureDrawable so an ImageView can display it.
        s1_2 svg = (s1_2) toTranscode.get();

        Picture picture = svg.d(null);
        PictureDrawable drawable = new PictureDrawable(picture);
        return new f0.a_2(drawable);
    }
}
