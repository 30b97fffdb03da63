/*
 * Center-crop transformation that hands the pool, input and target size to
 * TransformationUtils.centerCrop; instances carry no state, so all of them compare equal.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

/**
 * 按图片中心的裁剪
 */

public class CenterCrop implements Transformation {
    private static final String KEY = "com.norvavio.woa.sdk.imagecore.transform.CenterCrop";

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap input, int targetWidth,
                            int targetHeight) {
        return TransformationUtils.centerCrop(pool, input, targetWidth, targetHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int hashCode() {
        // Fixed constant so every instance hashes alike, matching equals, which treats any two
        // CenterCrop objects as equal.
        return 662799445;
    }
}
