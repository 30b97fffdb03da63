/*
 * Foreground text colour span whose dynamic feature is the colour it was built with.
 */
package com.norvavio.woa.lib.wui.richtext.spans

import android.text.style.ForegroundColorSpan

/**
 * 前景色
 *
 */
class RTForegroundColorSpan(color: Int) : ForegroundColorSpan(color), RTDynamicSpan<Int>, IRTSpan {
    override val dynamicFeature: Int
        get() = foregroundColor
}
