/*
 * Tag span drawn at four-fifths of the line's text size, with 2dp corner radius and padding and
 * colours fixed at construction.
 */
package com.norvavio.woa.lib.wmarkdown.span

import android.graphics.Paint

import com.norvavio.woa.lib.utils.WDisplayUtil

/**
 * Tag span.
 *
 * @property mTextColor tag文字颜色
 * @property mBackgroundColor tag背景颜色
 */
class WTagSpan(
    private var mTextColor: Int,
    private var mBackgroundColor: Int
) : BgAndCornerSpan() {
    override fun getTagTextSize(paint: Paint): Float {
        // Example: 20px text gives a 16px tag.
        return (paint.textSize * 4 / 5)
    }

    override val cornerRadius: Float
        get() = WDisplayUtil.dip2px(2f).toFloat()
    override val paddingX: Float
        get() = WDisplayUtil.dip2px(2f).toFloat()
    override val textColor: Int
        get() = mTextColor
    override val bgColor: Int
        get() = mBackgroundColor
}
