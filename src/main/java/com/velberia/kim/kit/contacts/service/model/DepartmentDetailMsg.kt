package com.velberia.kim.kit.contacts.service.model

/**
 * 部门详情信息
 */
class DepartmentDetailMsg {
    /**
     * 部门
     */
    var department : Department2? = null
    /**
     * 部门关系
     */
    var departmentRelation :DepartmentRelation? = null

    /**
     * 部门信息
     */
    var jumpDepartmentMsg : JumpDepartmentMsg? = null

}
