package com.norvavio.woa.lib.media.utils;

import android.graphics.Bitmap;

import java.io.Closeable;

/** Frees bitmaps and closes streams without throwing; null is fine. */
public final class WReleaseUtil {

    private WReleaseUtil() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
                // nothing more to do
            }
        }
    }
}
