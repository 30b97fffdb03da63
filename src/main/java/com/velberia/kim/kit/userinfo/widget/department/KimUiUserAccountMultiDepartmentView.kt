/*
 * Vertical list that shows one KimUiUserAccountMultiDepartmentItemView per department relation and
 * gives one click listener to all of them. setDepartments rebuilds the whole list.
 * setOnDepartmentClickListener stores the listener for items built later and also updates items
 * already present, so the two calls can come in either order.
 */
package com.velberia.kim.kit.userinfo.widget.department

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class KimUiUserAccountMultiDepartmentView : LinearLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    private var mDepartmentRelations: List<KimUiUserAccountMultiDepartmentItemView.DepartmentRelationMsg>? = null

    private var mOnDepartmentViewClickListener: OnDepartmentViewClickListener? = null

    private fun init(context: Context) {
        orientation = VERTICAL
    }

    /**
     * 设置部门信息列表
     */
    fun setDepartments(departmentRelations: List<KimUiUserAccountMultiDepartmentItemView.DepartmentRelationMsg>) {
        // Clears the old items, so each call replaces the list; an empty list leaves this view
        // with no children.
        removeAllViews()
        departmentRelations.forEach {
            val itemView = KimUiUserAccountMultiDepartmentItemView(context)
            // The item must be added before its message is set, because setDepartRelationMsg
            // numbers it by its place among this view's children; set first, every item would get
            // an empty number.
            addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            itemView.setDepartRelationMsg(it)
            itemView.onDepartmentViewClickListener = mOnDepartmentViewClickListener
        }
    }

    fun setOnDepartmentClickListener(onDepartmentViewClickListener: OnDepartmentViewClickListener?) {
        mOnDepartmentViewClickListener = onDepartmentViewClickListener
        // Items already shown take the new listener too; other child types are skipped.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is KimUiUserAccountMultiDepartmentItemView) {
                child.onDepartmentViewClickListener = mOnDepartmentViewClickListener
            }
        }
    }
}
