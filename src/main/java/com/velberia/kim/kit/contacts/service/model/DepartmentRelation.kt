/*
 * Links a department id to the title a contact holds there.
 */
package com.velberia.kim.kit.contacts.service.model

/**
 * 部门关系
 */
class DepartmentRelation {
    var departmentId :String? = null

    var title :String? = null

    var titleId :String? = null
}
