/*
 * Marks someone outside the department: gives AbsTagView the not-department-member string, the
 * sticky-message background color and the brand text color. All other behaviour comes from the
 * base class.
 */
package com.norvavio.woa.lib.wui.widget.tags

import android.content.Context
import android.util.AttributeSet
import com.norvavio.woa.lib.wui.R

/**
 * 非部门成员
 */
class NotDepartmentMemberTagView : AbsTagView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getDefaultStringRes(): Int {
        return R.string.wui_not_department_member_tag
    }

    override fun getDefaultBgColorRes(): Int {
        return R.color.kd_color_message_sticky_bg
    }

    override fun getDefaultTextColorRes(): Int {
        return R.color.kd_color_text_brand
    }
}
