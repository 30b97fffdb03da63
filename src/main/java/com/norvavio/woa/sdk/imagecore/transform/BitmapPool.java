/*
 * Contract for obtaining bitmaps by size and config and returning them for reuse.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

/**
 * bitmap池
 */

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
    long getMaxSize();
    void put(Bitmap bitmap);
}
