/*
 * External tag: supplies AbsTagView with the external label string, the sticky-message background
 * color and the brand text color. It relies on the base class for shape, font fitting and mode
 * changes.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 外部标签
 */
class ExternalTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.wui_external_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_message_sticky_bg
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_brand
    }
}
