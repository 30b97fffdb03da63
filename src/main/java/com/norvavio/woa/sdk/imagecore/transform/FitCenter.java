/*
 * Fit-center transformation that hands the pool, input and target size to
 * TransformationUtils.fitCenter; instances carry no state, so all of them compare equal.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

/**
 * 按给定的尺寸缩放并居中显示
 */

public class FitCenter implements Transformation {
    private static final String ID = "com.norvavio.woa.sdk.imagecore.transform.FitCenter";

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap input, int targetWidth,
                            int targetHeight) {
        return TransformationUtils.fitCenter(pool, input, targetWidth, targetHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenter;
    }

    @Override
    public String getKey() {
        return ID;
    }

    @Override
    public int hashCode() {
        // Same value for every instance, consistent with the type-only equals check.
        return 504675830;
    }
}
