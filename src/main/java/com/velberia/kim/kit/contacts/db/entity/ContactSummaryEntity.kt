/*
 * Holds a contact summary as stored in the database layer and converts it into the service-layer
 * ContactSummary. toContactSummary copies scalar fields straight across and rebuilds each nested
 * Do list or object into its service counterpart, so callers fill the entity's fields first and
 * then call the converter. Null nested lists stay null. Null work-status and mark values are not
 * assigned at all, so they keep whatever ContactSummary's constructor gives them.
 */
package com.velberia.kim.kit.contacts.db.entity

import com.velberia.kim.kit.contacts.db.converter.model.CustomFieldDo
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentDo
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentRelationDo
import com.velberia.kim.kit.contacts.db.converter.model.MarkNameDo
import com.velberia.kim.kit.contacts.db.converter.model.WorkStatusDo
import com.velberia.kim.kit.contacts.service.model.ContactSummary
import com.velberia.kim.kit.contacts.service.model.CustomField
import com.velberia.kim.kit.contacts.service.model.Department2
import com.velberia.kim.kit.contacts.service.model.DepartmentRelation
import com.velberia.kim.kit.contacts.service.model.MarkName
import com.velberia.kim.kit.contacts.service.model.UrlModel
import com.velberia.kim.kit.contacts.service.model.WorkStatus

class ContactSummaryEntity {
    var userId: Long = 0
    var name: String? = null
    var nickName: String? = null
    var corpId: Long = 0
    var corpName: String? = null
    var avatar: String? = null
    var gender: String? = null
    var email: String? = null
    var departments: List<DepartmentDo>? = null
    var workStatus: WorkStatusDo? = null
    var mark: MarkNameDo? = null
    var workPlace: String? = null
    var phoneStatus = 0
    var userSetPhoneStatus = 0 // 0 表示未设置
    var relation: String? = null
    var applyId: Long = 0
    var note: String? = null
    var job: String? = null
    var jobId: String? = null
    var loginName: String? = null
    var employeeId: String? = null
    var calendarShow = false
    var onlineStatus = 0
    var alias: String? = null
    var leader: String? = null
    var customFieldDos: List<CustomFieldDo>? = null
    @Deprecated("\u8bf7\u7528relation\u66ff\u4ee3")
    var external = false
    var status: String? = null
    var telephone: String? = null
    var titleShow = false
    var isMultiDepartments = false
    var departmentRelations: List<DepartmentRelationDo>? = null
    var showTimezone: String? = null
    /**
     * Builds a new ContactSummary on every call, and nested lists become freshly built
     * MutableLists of new element objects, so changing the lists in the result does not change
     * this entity's lists.
     */
    fun toContactSummary(): ContactSummary {
        val contactSummary = ContactSummary()
        contactSummary.userId = userId
        contactSummary.name = name
        contactSummary.nickName = nickName
        contactSummary.corpId = corpId
        contactSummary.corpName = corpName
        contactSummary.avatar = avatar
        contactSummary.gender = gender
        contactSummary.email = email
        // A null departments list stays null, while an empty one maps to an empty MutableList;
        // only id, idPath, name, absPath and visibleRule are carried over to each Department2.
        val departments: MutableList<Department2>? = this.departments?.map {
            Department2().apply {
                id = it.id
                idPath = it.idPath
                name = it.name
                absPath = it.absPath
                visibleRule = it.visibleRule
            }
        }?.toMutableList()
        contactSummary.departments = departments
        // When workStatus is null the assignment is skipped entirely, leaving ContactSummary's
        // default in place rather than explicitly writing null; the same holds for mark below.
        workStatus?.let {
            contactSummary.workStatus = WorkStatus(
                    it.emoji,
                    it.text
                )
        }
        mark?.let {
            contactSummary.mark = MarkName().apply {
                    name = it.name
                    uTime = it.uTime
                }
        }
        contactSummary.workPlace = workPlace
        contactSummary.phoneStatus = phoneStatus
        // The int flag becomes a boolean where any positive value is true, so 0 (unset) and
        // negative values both give false, while for example 2 gives true.
        contactSummary.userSetPhoneStatus = userSetPhoneStatus > 0
        contactSummary.relation = relation
        contactSummary.applyId = applyId
        contactSummary.note = note
        contactSummary.job = job
        contactSummary.jobId = jobId
        contactSummary.loginName = loginName
        contactSummary.employeeId = employeeId
        contactSummary.calendarShow = calendarShow
        contactSummary.onlineStatus = onlineStatus
        contactSummary.alias = alias
        contactSummary.leader = leader
        // The Do list is read from customFieldDos but written to customFields, with the same
        // null-stays-null and empty-stays-empty rule as departments.
        contactSummary.customFields = customFieldDos?.map {
            CustomField().apply {
                id = it.id
                editable = it.editable
                type = it.type
                name = it.name
                value = it.value
                // A UrlModel is always created, even when the source url is null, in which case
                // both title and link are passed as null.
                url = UrlModel(it.url?.title, it.url?.link)
            }
        }?.toMutableList()
        // The deprecated external flag is still the only source for isExternal here; relation is
        // copied separately above.
        contactSummary.isExternal = external
        contactSummary.status = status
        contactSummary.telephone = telephone
        contactSummary.titleShow = titleShow
        contactSummary.isMultiDepartments = isMultiDepartments
        // Only departmentId, titleId and title are carried over; a null list stays null.
        contactSummary.departmentRelations = departmentRelations?.map {
            DepartmentRelation().apply {
                departmentId = it.departmentId
                titleId = it.titleId
                title = it.title
            }
        }?.toMutableList()
        contactSummary.showTimezone = showTimezone
        return contactSummary
    }
}
