package com.lib.request.image.svg;

import f0.a_2;

import java.io.IOException;
import java.io.InputStream;

import v0.b2_2;
import v0.k2_2;
import v0.s1_2;
import v0.u0_2;

import app.image.h_2;
import app.image.j_2;

import z.f0_2;

/**
 * Decodes an InputStream into a parsed SVG. A width or height other than Integer.MIN_VALUE
 * overrides the size on the root element.
 */
public class SvgDecoder implements j_2 {

    @Override
    public final f0_2 a(Object source, int width, int height, h_2 options) throws IOException {
        InputStream stream = (InputStream) source;
        try {
            s1_2 svg = new k2_2().f(stream);
            // Integer.MIN_VALUE keeps the document's own size
            if (width != Integer.MIN_VALUE) {
                float documentWidth = width;
                u0_2 root = svg.a;
                // A document without a root element is rejected. The IllegalArgumentException is
                // not wrapped by the catch below.
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.r = new v0.f0_2(documentWidth);
            }

            if (height != Integer.MIN_VALUE) {
                float documentHeight = height;
                u0_2 root = svg.a;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root.s = new v0.f0_2(documentHeight);
            }

            return new a_2(svg);
        } catch (b2_2 ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public final boolean b(Object source, h_2 options) {
        // Every source is accepted without inspection.
        return true;
    }
}
