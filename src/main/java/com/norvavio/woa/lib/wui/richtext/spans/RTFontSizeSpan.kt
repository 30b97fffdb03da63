/*
 * Absolute text size in dip, exposing that size as its dynamic feature.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.AbsoluteSizeSpan

/**
 * 字体大小
 *
 */
class RTFontSizeSpan(size: Int) : AbsoluteSizeSpan(size, true), RTDynamicSpan<Int>, IRTSpan {
    override val dynamicFeature: Int
        get() = size
}
