/*
 * Department tag: gives AbsTagView its department string, the sticky-message background color and
 * the brand text color. Only these resources differ from the base tag's behaviour.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 部门标签
 */
class DepartmentTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.wui_department_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_message_sticky_bg
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_brand
    }
}
