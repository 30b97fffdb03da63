/*
 * Contract for a keyed step that transforms a bitmap for a target size, drawing on a bitmap pool.
 */
package com.norvavio.woa.sdk.imagecore.transform;

import android.graphics.Bitmap;

import com.norvavio.woa.sdk.imagecore.model.IModelKey;

/**
 * 图片转换接口
 */

public interface Transformation extends IModelKey {

    Bitmap transform(BitmapPool bitmapPool, Bitmap toTransform, int width, int height);
}
