/*
 * Glide decoder that parses an input stream into an AndroidSVG document and wraps it in a
 * resource. When Glide passes a concrete target size, that size replaces the document's own width
 * and height. Parse errors come back to Glide as IOException.
 */
package com.lib.request.image.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public final Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        InputStream stream = source;
        try {
            SVG svg = SVG.getFromInputStream(stream);
            // Integer.MIN_VALUE keeps the document's own size
            if (width != Integer.MIN_VALUE) {
                // Glide's target sizes are whole pixels, but the document setters take floats, so
                // the values are widened first.
                float documentWidth = width;
                // A document without a root element is rejected (setDocumentWidth throws
                // IllegalArgumentException "SVG document is empty"), not wrapped by the catch below.
                svg.setDocumentWidth(documentWidth);
            }

            if (height != Integer.MIN_VALUE) {
                float documentHeight = height;
                svg.setDocumentHeight(documentHeight);
            }

            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            // Rethrowing as IOException fits the decode signature, so Glide reports a failed load
            // instead of the exception escaping.
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    @Override
    public final boolean handles(InputStream source, Options options) {
        // Accepts every stream without reading any of it, so data that is not SVG only fails
        // later, inside decode.
        return true;
    }
}
