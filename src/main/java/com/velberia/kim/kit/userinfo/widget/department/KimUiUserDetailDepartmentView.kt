/*
 * Stacks one detail department row per relation vertically and marks the final row as the last. It
 * skips the rebuild when the new list equals the one already shown. Rows copy the stored listener
 * when they are built. setOnDepartmentClickListener updates the rows already present, so the
 * listener can be set in either order relative to the list.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class KimUiUserDetailDepartmentView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private var mDepartmentRelations: List<KimUiUserDetailDepartmentItemView.DepartmentRelationMsg>? = null

    private var mOnDepartmentViewClickListener: OnDepartmentViewClickListener? = null

    private fun init(context: Context) {
        orientation = VERTICAL
    }

    fun setDepartments(departmentRelations: List<KimUiUserDetailDepartmentItemView.DepartmentRelationMsg>) {
        // Rebuilds only on a change: with old [a, b], a new [a, b] that is equal element by
        // element keeps the current rows, while a new [a] differs in size and rebuilds.
        if(isTheSameList(departmentRelations).not()) {
            removeAllViews()
            departmentRelations.forEachIndexed { index, it ->
                val view = KimUiUserDetailDepartmentItemView(context).apply {
                    val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    this@KimUiUserDetailDepartmentView.addView(this, lp)
                    // For a list of three, only the row at index 2 gets true.
                    setIsLastItem(index == departmentRelations.size - 1)
                    setDepartRelationMsg(it)
                    onDepartmentViewClickListener = mOnDepartmentViewClickListener
                }
            }
        }
        // Stored on both paths so that the next call compares against the list now on screen.
        mDepartmentRelations = departmentRelations

    }

    fun setOnDepartmentClickListener(onDepartmentViewClickListener: OnDepartmentViewClickListener?) {
        mOnDepartmentViewClickListener = onDepartmentViewClickListener
        repeat(childCount) {
            getChildAt(it).let { childView ->
                if (childView is KimUiUserDetailDepartmentItemView) {
                    childView.onDepartmentViewClickListener = mOnDepartmentViewClickListener
                }
            }
        }
    }

    private fun isTheSameList(newDepartmentRelations: List<KimUiUserDetailDepartmentItemView.DepartmentRelationMsg>?): Boolean {
        // With nothing stored yet, this returns false, so the first call always builds the rows.
        val oldDepartmentRelations = mDepartmentRelations ?: return false
        if (newDepartmentRelations == null) return false
        if (newDepartmentRelations.size != oldDepartmentRelations.size) return false
        newDepartmentRelations.forEachIndexed { index, departmentRelationMsg ->
            if (departmentRelationMsg != oldDepartmentRelations[index]) return false
        }
        return true
    }
}
