/*
 * Tag for departed staff: unlike the brand-colored tags, it pairs the pressed-state background
 * color with the secondary text color around the dimission string. All drawing and mode handling
 * stay in AbsTagView.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 离职标签
 */
class DimissionTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.wui_dimission_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_state_pressed
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_secondary
    }
}
