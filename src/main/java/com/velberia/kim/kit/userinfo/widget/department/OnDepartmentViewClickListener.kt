/*
 * Callback for department rows, with one method for a tap on a department and one for a tap on its
 * title.
 */
package com.velberia.kim.kit.userinfo.widget.department

import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg

interface OnDepartmentViewClickListener {
    /**
     * 部门点击
     */
    fun onDepartmentClick(departmentDetailMsg: DepartmentDetailMsg)

    /**
     * 点击了部门标题
     */
    fun onTitleClick(departmentDetailMsg: DepartmentDetailMsg)

}
