/*
 * Holds every displayable field of a contact and builds department views from its departments
 * list. getDepartmentDetailList pairs each department with its matching DepartmentRelation and the
 * jump message from Department2.getJumpDepartmentMsg. getJumpDepartmentMsg returns only those jump
 * messages. Both return an empty list when departments is null.
 */
package com.velberia.kim.kit.contacts.service.model

import android.text.TextUtils

/**
 * 联系人摘要信息(包含联系人可以显示的所有字段)
 */
class ContactSummary {

    var userId: Long = 0
    var avatar: String? = null
    var corpId: Long = 0

    /**
     * @return 为空代表如果联系人是外部联系人，则信息不可见
     */
    var corpName: String? = null
    var calendarShow: Boolean = false
    var showTimezone: String? = null
    var name: String? = null
    var leader: String? = null

    /**
     * @return 联系人的备注名，如果有设置本字段，会优先展示出来。
     */
    var alias: String? = null
    var mark: MarkName? = null

    /**
     * @return 联系人的昵称
     */
    var nickName: String? = null

    /**
     * @return 联系人的岗位字段
     */
    var job: String? = null
    var jobId: String? = null

    /**
     * @return 性别
     */
    var gender: String? = null
    var note: String? = null

    /**
     * @return 入职状态，仅内部联系人返回，0=已入职，1=待入职
     */
    var workStatus: WorkStatus? = null

    /**
     * @return 联系人邮箱
     */
    var email: String? = null

    /**
     * @return 联系人电话
     */
    var telephone: String? = null

    /**
     * @return 当前电话可见 0=可见 1=全企业可见 2=仅外部可见 3=仅直属领导可见 4=仅直属管理者可见
     */
    var phoneStatus: Int = 0
    var userSetPhoneStatus: Boolean = false

    /**
     * @return 入职地点
     */
    var workPlace: String? = null

    /**
     * @return 联系人员工编号
     */
    var employeeId: String? = null
    var loginName: String? = null

    /**
     * @return 该微信用户与企业是否为关联的企业，主要用于区分内部和外部联系人，true表示外部联系人，false表示内部联系人
     */
    @Deprecated(message = "请用relation替代")
    var isExternal: Boolean = false
    var isMultiDepartments: Boolean = false
    var relation: String? = null
    var onlineStatus: Int = 0
    var titleShow: Boolean = false
    var departments: List<Department2>? = null
    var departmentRelations: List<DepartmentRelation>? = null
    var status: String? = null
    var customFields: List<CustomField>? = null
    var applyId: Long = 0

    /**
     * Both status values below make isDimission true, so a deleted contact counts as departed just
     * like one who has left.
     */
    companion object {
        const val STATUS_DELETED = "deleted" // 已删除
        const val STATUS_DISMISSION = "dimission" // 已离职
    }

    /**
     * @return 是否是离职员工，true-离职，false-非离职
     */
    val isDimission: Boolean
        get() = TextUtils.equals(status, STATUS_DISMISSION) || TextUtils.equals(status, STATUS_DELETED)


    /**
     * Produces one DepartmentDetailMsg per department, in list order, even when no relation or
     * jump message exists; those fields then stay null.
     */
    fun getDepartmentDetailList(currentCropId : Long, cropName: String?, myCompanyId: Long): List<DepartmentDetailMsg> {
        val departments = departments ?: return emptyList()

        return departmentRelations.let { departmentRelations ->
            ArrayList<DepartmentDetailMsg>().apply {
                departments.forEach { department ->
                    // 取最后一个匹配该部门的关系
                    val relation = (departmentRelations ?: emptyList()).findLast { department.id == it.departmentId }

                    add(DepartmentDetailMsg().apply {
                        this.department = department
                        // This is null when the department's absPath or idPath is empty.
                        this.jumpDepartmentMsg = department.getJumpDepartmentMsg(currentCropId,cropName,myCompanyId)
                        this.departmentRelation = relation
                    })
                }
            }
        }
    }
    /**
     * Unlike getDepartmentDetailList, this drops departments whose jump message is null, so the
     * result can be shorter than departments.
     */
    fun getJumpDepartmentMsg(currentCropId : Long, currentCropName: String?, myCompanyId: Long): List<JumpDepartmentMsg> {
        return departments?.mapNotNull {
            it.getJumpDepartmentMsg(currentCropId,currentCropName,myCompanyId)
        }?: emptyList()
    }

}
