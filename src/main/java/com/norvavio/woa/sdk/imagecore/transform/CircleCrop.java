/*
 * Circular-crop transformation that hands the pool, input and target size to
 * TransformationUtils.circleCrop; instances carry no state, so all of them compare equal.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

/**
 * 按图片中心的圆形裁剪
 */

public class CircleCrop implements Transformation {
    private static final int VERSION = 1;
    /**
     * The key embeds VERSION, so changing it yields a new key string for the same transformation.
     */
    private static final String ID = "com.norvavio.woa.sdk.imagecore.transform.CircleCrop." + VERSION;

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap input, int targetWidth,
                            int targetHeight) {
        return TransformationUtils.circleCrop(pool, input, targetWidth, targetHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCrop;
    }

    @Override
    public String getKey() {
        return ID;
    }

    @Override
    public int hashCode() {
        // Fixed constant shared by every instance, consistent with the type-only equals.
        return -1059704557;
    }
}
