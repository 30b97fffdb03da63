/*
 * Parses an InputStream into an AndroidSVG document and sizes it to the request.
 * SvgDrawableTranscoder then renders the document into a PictureDrawable. A parse error is
 * rethrown as IOException, so Glide treats it as an ordinary decode failure.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override public Resource<SVG> decode(@NonNull InputStream source, int width, int height,
                                          @NonNull Options options) throws IOException {

        try {
            SVG svg = SVG.getFromInputStream(source);

            // Without a viewBox, changing the document width and height below would not scale the
            // drawing. A viewBox equal to the document's own size makes later size changes scale
            // the content.
            if (svg.getDocumentViewBox() == null) {
                svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(),
                        svg.getDocumentHeight());
            }

            // Each dimension is replaced only when Glide asked for a concrete size. For example,
            // width 200 with height Target.SIZE_ORIGINAL sets the width and keeps the document's
            // own height.
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }

            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }

            return new SimpleResource<>(svg);
        } catch (SVGParseException e) {
            // The SVGParseException is kept as the cause, so the parser's message stays visible.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override public boolean handles(@NonNull InputStream source, @NonNull Options options) {
        // Every stream is accepted; non-SVG data fails in decode()
        return true;
    }
}
