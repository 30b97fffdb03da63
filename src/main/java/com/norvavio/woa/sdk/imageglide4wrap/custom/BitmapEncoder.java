/*
 * Writes a decoded Bitmap to the file Glide supplies, as PNG when the bitmap has an alpha channel
 * and as JPEG otherwise. The boolean result tells Glide whether the write finished without an
 * IOException.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapEncoder implements Encoder<Bitmap> {

    /**
     * Passed to Bitmap.compress at full quality; PNG is lossless and ignores this value, so it
     * only affects JPEG output.
     */
    private static final int DEFAULT_QUALITY = 100;

    private Bitmap.CompressFormat getFormat(Bitmap bitmap) {
        // Bitmaps with transparency need a lossless format that keeps the alpha channel
        if (bitmap.hasAlpha()) {
            return Bitmap.CompressFormat.PNG;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * success becomes true only after compress and close both return. An IOException from opening
     * or closing the file leaves it false. The finally block closes the stream whenever it was
     * opened and ignores any IOException from that close.
     */
    @Override
    public boolean encode(Bitmap data, File file, Options options) {
        Bitmap.CompressFormat format = getFormat(data);
        OutputStream os = null;
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            os = new BufferedOutputStream(os);
            data.compress(format, DEFAULT_QUALITY, os);
            os.close();
            success = true;
        } catch (IOException e) {
            success = false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
            }
        }
        return success;
    }
}
