/*
 * All-staff label: gives AbsTagView the all-staff group string, the sticky-message background
 * color and the brand text color. Layout, font fitting and mode handling all come from the base
 * class.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 全员标签
 */
class AllStaffTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.chat_group_all_staff_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_message_sticky_bg
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_brand
    }
}
