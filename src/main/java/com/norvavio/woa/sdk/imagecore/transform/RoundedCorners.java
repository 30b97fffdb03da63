/*
 * Rounded-corner transformation whose only state is the radius, passed to
 * TransformationUtils.roundedCorners; the target width and height are ignored.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import com.norvavio.woa.sdk.imagecore.transform.utils.TransformationUtils;

/**
 * 图片转换圆角
 */

public final class RoundedCorners implements Transformation {
    private static final String KEY = "com.norvavio.woa.sdk.imagecore.transform.RoundedCorners";

    private final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap input, int targetWidth,
                            int targetHeight) {
        return TransformationUtils.roundedCorners(pool, input, roundingRadius);
    }

    @Override
    public String getKey() {
        // The radius is appended to the key, e.g. radius 8 gives KEY followed by 8, so different
        // radii get distinct keys.
        return KEY + roundingRadius;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCorners && roundingRadius == ((RoundedCorners) o).roundingRadius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes; radius 8 gives 1069040929 + 248.
        return 1069040929 + roundingRadius * 31;
    }
}
