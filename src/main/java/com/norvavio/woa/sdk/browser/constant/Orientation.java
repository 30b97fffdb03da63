/*
 * Holds four int orientation codes: -1 for default and 0 to 2 for the others; members of an
 * annotation type are implicitly public static final.
 */
package com.norvavio.woa.sdk.browser.constant;

public @interface Orientation {
    /**
     * 默认
     */
    int ORIENTATION_DEFAULT = -1;
    /**
     * 自动旋转
     */
    int ORIENTATION_AUTO = 0;
    /**
     * 竖屏
     */
    int ORIENTATION_PORTRAIT = 1;

    /**
     * 横屏
     */
    int ORIENTATION_LANDSCAPE = 2;
}
