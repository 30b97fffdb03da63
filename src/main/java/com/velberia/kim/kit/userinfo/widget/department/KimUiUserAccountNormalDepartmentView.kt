/*
 * Stacks one department row per message vertically, and puts a divider line after each row, the
 * last one included. The divider is inset 16dp from the start. Every setDepartments call rebuilds
 * the whole list from scratch. The click listener is kept here, so it reaches rows created both
 * before and after it is set.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.velberia.kim.kit.common.extensions.internal.getDimension
import com.velberia.kim.kit.userinfo.R
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

class KimUiUserAccountNormalDepartmentView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private var mDepartments: List<KimUiUserAccountNormalDepartmentItemView.DepartmentMsg>? = null

    private var mOnDepartmentViewClickListener: OnDepartmentViewClickListener? = null

    private fun init(context: Context) {
        orientation = VERTICAL
    }

    fun setDepartments(departmentRelations: List<KimUiUserAccountNormalDepartmentItemView.DepartmentMsg>) {
        // Clears the old rows and dividers first, so an empty list leaves the view empty and every
        // call costs a full rebuild.
        removeAllViews()
        departmentRelations.forEach {
            val view = KimUiUserAccountNormalDepartmentItemView(context).apply {
                val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // The row is added before its message is set; with two messages the children end
                // up as row, divider, row, divider.
                this@KimUiUserAccountNormalDepartmentView.addView(this, lp)
                setDepartRelationMsg(it)
                // Copies the listener stored at this moment; a later setOnDepartmentClickListener
                // pushes a new one to rows that already exist.
                onDepartmentViewClickListener = mOnDepartmentViewClickListener
            }
            val divineLine = ImageView(context).apply {
                val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                setPadding(context.getDimension(R.dimen.kim_ui_common_spacing_16dp).toInt(), 0, 0, 0)
                UiModeHelper.setImageResource(this, R.color.kd_color_line_light)
                this@KimUiUserAccountNormalDepartmentView.addView(this, lp)
            }
        }
    }

    fun setOnDepartmentClickListener(onDepartmentViewClickListener: OnDepartmentViewClickListener?) {
        mOnDepartmentViewClickListener = onDepartmentViewClickListener
        repeat(childCount) {
            getChildAt(it).let { childView ->
                if (childView is KimUiUserAccountNormalDepartmentItemView) {
                    childView.onDepartmentViewClickListener = mOnDepartmentViewClickListener
                }
            }
        }
    }
}
