/*
 * ContactSummary is the Gson-mapped form of a contact and converts into three other shapes. The
 * first is the service-layer ContactSummary, built by toServiceContactSummary. The second is a
 * ContactSummaryEntity, built by turnToEntity. The third is a UserEntity, built by
 * turnToUserEntity. The service path rebuilds every nested DO as its service model, while the
 * ContactSummaryEntity path hands most DOs over directly and rebuilds only the department
 * relations; the conversions share no state and can be called in any order.
 */
package com.velberia.kim.kit.contacts.api.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.contacts.db.converter.model.CustomFieldDo
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentDo
import com.velberia.kim.kit.contacts.db.converter.model.DepartmentRelationDo
import com.velberia.kim.kit.contacts.db.converter.model.MarkNameDo
import com.velberia.kim.kit.contacts.db.converter.model.WorkStatusDo
import com.velberia.kim.kit.contacts.db.entity.ContactSummaryEntity
import com.velberia.kim.kit.contacts.db.entity.UserEntity
import com.velberia.kim.kit.contacts.service.model.CustomField
import com.velberia.kim.kit.contacts.service.model.Department2
import com.velberia.kim.kit.contacts.service.model.DepartmentRelation
import com.velberia.kim.kit.contacts.service.model.MarkName
import com.velberia.kim.kit.contacts.service.model.UrlModel
import com.velberia.kim.kit.contacts.service.model.WorkStatus
import com.norvavio.woa.lib.utils.WJsonUtil
import kotlin.jvm.JvmStatic

/**
 * 联系人实体
 */
data class ContactSummary(

        @SerializedName("userid")
        var userId: Long = 0L,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("nickname")
        var nickName:String ="",
        @SerializedName("corpid")
        var corpId: Long = 0L,
        @SerializedName("corp_name")
        var corpName: String? = null,
        @SerializedName("avatar")
        var avatar: String = "",
        @SerializedName("gender")
        var gender: String? = null,
        @SerializedName("email")
        var email: String? = null,
        @SerializedName("departments")
        var depts: List<DepartmentDo>? = null,
        @SerializedName("work_status")
        var workStatusDo: WorkStatusDo? = null,
        @SerializedName("mark")
        var markNameDo: MarkNameDo? = null,
        @SerializedName("work_place")
        var workPlace: String? = null,
        @SerializedName("phone_status")
        var phoneStatus: Int = 0,
        @SerializedName("ban_user_update_phone_show")
        var userUpdatePhoneShow: Boolean = false,
        @SerializedName("relation")
        var relation: String? = null,
        @SerializedName("apply_id")
        var applyId: Long = 0,
        @SerializedName("note")
        var note: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("title_id")
        var titleId: String? = null,
        @SerializedName("login_name")
        var loginName: String? = null,
        @SerializedName("employee_id")
        var employeeId: String? = null,
        @SerializedName("calender_show")
        var calenderShow: Boolean = false,
        @Deprecated("请用relation字段替代")
        @SerializedName("is_external")
        var isExternal: Boolean = false,
        @SerializedName("online_status")
        var onLineStatus: Int = -1,
        @SerializedName("alias_name")
        var alias: String? = null,
        @SerializedName("leader")
        var leader: String? = null,
        @SerializedName("custom_fields")
        var customFields: List<CustomFieldDo>? = null,
        @SerializedName("telephone")
        var telephone: String?=null,
        @SerializedName("status")
        var status:String?=null
)  {
    /**
     * 联系人部门关系数据
     */
    @SerializedName("department_relation_fields")
    var departmentRelationFields: List<DeptRelationField>? = null

    // This and the other properties declared in the class body are outside the primary
    // constructor, so the data class equals, hashCode, toString and copy ignore them; a copy()
    // resets them to their defaults.
    @SerializedName("is_multi_departments")
    var isMultiDepartments: Boolean = false

    /**
     * 联系人时区数据
     */
    @SerializedName("show_timezone")
    var showTimezone: String? = null

    // Copied to the service model and to ContactSummaryEntity, but not to UserEntity.
    @SerializedName("title_show")
    var titleShow:Boolean=false

    // Builds a new service ContactSummary field by field and renames a few fields on the way:
    // title becomes job, titleId becomes jobId and calenderShow becomes calendarShow.
    // userUpdatePhoneShow and showTimezone are not carried over.
    fun toServiceContactSummary(): com.velberia.kim.kit.contacts.service.model.ContactSummary {
        val contactSummary = com.velberia.kim.kit.contacts.service.model.ContactSummary()
        contactSummary.userId = userId
        contactSummary.name = name
        contactSummary.nickName=nickName
        contactSummary.corpId = corpId
        contactSummary.corpName = corpName
        contactSummary.avatar = avatar
        contactSummary.gender = gender
        contactSummary.email = email
        // When depts is null, departments is never assigned and keeps whatever the service model
        // starts with; an empty list maps to an empty list.
        depts?.let { dds ->
            contactSummary.departments = dds.map {
                Department2().also { department ->
                    department.id = it.id
                    department.name = it.name
                    department.absPath = it.absPath
                    department.idPath = it.idPath
                }
            }
        }
        workStatusDo?.let {
            // WorkStatus is built positionally, with emoji first and text second.
            contactSummary.workStatus = WorkStatus(it.emoji, it.text)
        }
        markNameDo?.let {
            contactSummary.mark = MarkName().also { mark ->
                mark.name = it.name
                mark.uTime = it.uTime
            }
        }
        contactSummary.workPlace = workPlace
        contactSummary.phoneStatus = phoneStatus
        contactSummary.relation = relation
        contactSummary.applyId = applyId
        contactSummary.note = note
        contactSummary.job = title
        contactSummary.jobId = titleId
        contactSummary.loginName = loginName
        contactSummary.employeeId = employeeId
        contactSummary.calendarShow = calenderShow
        contactSummary.onlineStatus = onLineStatus
        contactSummary.alias = alias
        contactSummary.leader = leader
        // Unlike departments, a null customFields is assigned explicitly, so the service field
        // ends up null.
        contactSummary.customFields = customFields?.let { cfds ->
            cfds.map {
                CustomField().also { cf ->
                    cf.id = it.id
                    cf.type = it.type
                    cf.name = it.name
                    cf.value = it.value
                    cf.editable = it.editable
                    // A UrlModel is always created, even when the source url is null; in that case
                    // its title and link are both null.
                    cf.url = UrlModel(it.url?.title, it.url?.link)
                }
            }
        }
        // isExternal is deprecated in favour of relation but is still copied alongside it.
        contactSummary.isExternal=isExternal
        contactSummary.telephone=telephone
        contactSummary.status=status
        contactSummary.titleShow=titleShow
        contactSummary.isMultiDepartments = isMultiDepartments
        // Null stays null here; each DeptRelationField becomes a DepartmentRelation with the same
        // three values.
        contactSummary.departmentRelations = departmentRelationFields?.map {
            DepartmentRelation().also { dr ->
                dr.departmentId = it.departmentId
                dr.titleId = it.titleId
                dr.title = it.title
            }
        }
        return contactSummary
    }

    companion object {
        /**
         * These are the two values written to ContactSummaryEntity.userSetPhoneStatus.
         */
        private const val ALLOW_USER_SET_PHONE_STATUS=0
        private const val DISALLOW_USER_SET_PHONE_STATUS=1

        /**
         * JvmStatic lets Java callers use this as ContactSummary.turnToEntity(...) without going
         * through Companion.
         */
        @JvmStatic
        fun turnToEntity(contactSummary: ContactSummary): ContactSummaryEntity {
            return ContactSummaryEntity().also {
                it.userId = contactSummary.userId
                it.name = contactSummary.name
                it.nickName = contactSummary.nickName
                it.corpId = contactSummary.corpId
                it.corpName = contactSummary.corpName
                it.avatar = contactSummary.avatar
                it.gender = contactSummary.gender
                it.email = contactSummary.email
                // Departments, work status, mark and custom fields are assigned as the DO objects
                // themselves, with no per-item mapping as in toServiceContactSummary.
                it.departments = contactSummary.depts
                it.workStatus = contactSummary.workStatusDo
                it.mark = contactSummary.markNameDo
                it.workPlace = contactSummary.workPlace
                it.phoneStatus = contactSummary.phoneStatus
                // The flag's sense is inverted: ban_user_update_phone_show true gives DISALLOW
                // (1), and false or absent gives ALLOW (0).
                if (contactSummary.userUpdatePhoneShow) {
                    it.userSetPhoneStatus = DISALLOW_USER_SET_PHONE_STATUS
                }else{
                    it.userSetPhoneStatus = ALLOW_USER_SET_PHONE_STATUS
                }
                it.relation = contactSummary.relation
                it.applyId = contactSummary.applyId
                it.note = contactSummary.note
                // As in the service mapping, title and titleId land in job and jobId.
                it.job = contactSummary.title
                it.jobId = contactSummary.titleId
                it.loginName = contactSummary.loginName
                it.employeeId = contactSummary.employeeId
                it.calendarShow = contactSummary.calenderShow
                it.onlineStatus = contactSummary.onLineStatus
                it.alias = contactSummary.alias
                it.leader = contactSummary.leader
                it.customFieldDos = contactSummary.customFields
                it.external = contactSummary.isExternal
                it.relation = contactSummary.relation
                it.telephone = contactSummary.telephone
                it.status = contactSummary.status
                it.isMultiDepartments = contactSummary.isMultiDepartments
                it.titleShow = contactSummary.titleShow
                // Inside this map lambda, it is the DeptRelationField being converted, shadowing
                // the outer it that refers to the entity under construction.
                it.departmentRelations = contactSummary.departmentRelationFields?.map {
                    DepartmentRelationDo().also { dr ->
                        dr.departmentId = it.departmentId
                        dr.titleId = it.titleId
                        dr.title = it.title
                    }
                }
                // showTimezone reaches only this entity; neither the service model nor UserEntity
                // receives it.
                it.showTimezone = contactSummary.showTimezone
            }
        }

        @JvmStatic
        fun turnToUserEntity(contactSummary: ContactSummary): UserEntity {
            val entity = UserEntity()
            entity.userid = contactSummary.userId
            entity.name = contactSummary.name
            entity.nickName = contactSummary.nickName
            // corpId is stored as companyid and avatar as pic.
            entity.companyid = contactSummary.corpId
            entity.corpName = contactSummary.corpName
            entity.pic = contactSummary.avatar
            // Unlike the other two conversions, work status is stored as a JSON string produced by
            // WJsonUtil rather than as an object.
            entity.workStatus = WJsonUtil.toJson(contactSummary.workStatusDo)
            // Only the mark's name is kept and uTime is dropped; the result is null when there is
            // no mark.
            entity.markName = contactSummary.markNameDo?.name
            entity.onlineStatus = contactSummary.onLineStatus
            // The boolean is stored as an int: true becomes 1 and false becomes 0.
            entity.setIsExternal(if (contactSummary.isExternal) 1 else 0)
            entity.relation = contactSummary.relation
            entity.status=contactSummary.status
            return entity
        }
    }


}
