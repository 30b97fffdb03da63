/*
 * Names the four forms a loaded resource can take.
 */
package com.norvavio.woa.sdk.imagecore.internal;

/**
 * 不同加载类型
 */
public enum LoadType {
    Drawable,
    Bitmap,
    Gif,
    File
}
