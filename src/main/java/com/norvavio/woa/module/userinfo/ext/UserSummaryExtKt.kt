/*
 * Builds one DepartmentDetailMsg per department of a UserSummary. Departments are copied into
 * Department2 objects and relation fields into DepartmentRelation objects, and each department is
 * paired with a relation by matching id. Each message also gets jump information computed from the
 * company arguments. The JvmName fixes the Java-facing class name.
 */
@file:JvmName("UserSummaryExtKt")

package com.norvavio.woa.module.userinfo.ext

import com.velberia.kim.kit.contacts.service.model.Department2
import com.velberia.kim.kit.contacts.service.model.DepartmentDetailMsg
import com.velberia.kim.kit.contacts.service.model.DepartmentRelation
import com.velberia.kim.kit.userinfo.service.model.UserSummary

fun UserSummary.getDepartmentDetailList(
    currentCropId: Long,
    cropName: String?,
    myCompanyId: Long
): List<DepartmentDetailMsg> {
    val list = departments?.map {
        Department2().apply {
            name = it.name
            absPath = it.absPath
            id = it.id
            idPath = it.idPath
            visibleRule = it.visibleRule
        }
    }
    // A null relation list leaves every departmentRelation null, and a department with no matching
    // departmentId gets null too.
    val relationlist = departmentRelationFields?.map {
        DepartmentRelation().apply {
            departmentId = it.departmentId
            titleId = it.titleId
            title = it.title
        }
    }
    val result = list?.map {
        // the last relation matching the department wins
        val relation = relationlist?.lastOrNull { relation ->
            it.id == relation.departmentId
        }
        DepartmentDetailMsg().apply {
            department = it
            jumpDepartmentMsg =
                it.getJumpDepartmentMsg(currentCropId, cropName, myCompanyId)
            departmentRelation = relation
        }
    } ?: emptyList()
    return result
}
