/*
 * Holds one user's profile as Gson maps it from the JSON keys named in each @SerializedName, with
 * @JvmField exposing each stored property of the outer class to Java as a plain field. Most values
 * come with companion *_show booleans and *_editable integers that gate display and editing.
 * Nested classes model departments, custom fields with optional links, a remark name and a
 * status/fallback pair. The computed members getAllDepartmentIds and isJobEditable derive values
 * from the parsed fields.
 */
package com.velberia.kim.kit.userinfo.service.model

import com.google.gson.annotations.SerializedName
import com.velberia.kim.kit.contacts.constant.PhoneStatus

import java.io.Serializable

class UserSummary : Serializable {

    /**
     * Gson leaves these initial values in place for keys missing from the JSON, so numbers default
     * to 0, flags to false and objects to null.
     */
    @JvmField
    @SerializedName("userid")
    var userId: Long = 0

    @JvmField
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @SerializedName("avatar")
    var avatar: String? = null

    @JvmField
    @SerializedName("avatar_origin")
    var avatarOrigin: String? = null


    @JvmField
    @SerializedName("utime")
    var uTime: Long = 0

    @JvmField
    @SerializedName("corpid")
    var companyId: Long = 0

    @JvmField
    @SerializedName("employee_id")
    var employeeId: String? = null

    @JvmField
    @SerializedName("corp_name")
    var corpName: String? = null

    @JvmField
    @SerializedName("nickname")
    var nickName: String? = null

    @JvmField
    @SerializedName("mark")
    var markName: MarkName? = null

    @JvmField
    @SerializedName("type")
    var type: Int = 0

    @JvmField
    @SerializedName("login_name")
    var loginName: String? = null

    @JvmField
    @SerializedName("alias_name")
    var alias: String? = null

    // 昵称是否可以修改 0为不可以，1为可以，默认为0
    @JvmField
    @SerializedName("alias_name_editable")
    var aliasNameEditable = 0

    @JvmField
    @SerializedName("alias_name_show")
    var aliasNameShow: Boolean = false


    /**
     * Source list for getAllDepartmentIds; isMultiDepartments is parsed on its own, not derived
     * from this list's size.
     */
    @JvmField
    @SerializedName("departments")
    var departments: List<Dept>? = null

    // 是否是多部门
    @JvmField
    @SerializedName("is_multi_departments")
    var isMultiDepartments: Boolean = false

    /**
     * Per-department job title data; each entry names its department by department_id.
     */
    @JvmField
    @SerializedName("department_relation_fields")
    var departmentRelationFields: List<DeptRelationField>? = null

    @JvmField
    @SerializedName("telephone")
    var telephone: String? = null

    // 是否隐藏手机号
    @JvmField
    @PhoneStatus
    @SerializedName("phone_status")
    var phoneStatus = 0

    // 标识用户是否允许设置手机号
    @JvmField
    @SerializedName("ban_user_update_phone_show")
    var userSetPhoneStatus: Boolean = false


    @JvmField
    @SerializedName("email")
    var email: String? = null

    @JvmField
    @SerializedName("gender")
    var gender: String? = null

    @JvmField
    @SerializedName("custom_fields")
    var customFields: List<CustomField>? = null

    @JvmField
    @SerializedName("title")
    var job: String? = null


    /**
     * Integer flag read through isJobEditable, where any nonzero value means editable.
     */
    @JvmField
    @SerializedName("title_editable")
    var jobEditable: Int = 0

    @JvmField
    @SerializedName("leader")
    var leader: String? = null

    @JvmField
    @SerializedName("email_editable")
    var emailEditable = 0

    @JvmField
    @SerializedName("leader_editable")
    var leaderEditable = 0

    // 电话号码是否可编辑
    @JvmField
    @SerializedName("phone_editable")
    var phoneEditable = 0

    @JvmField
    @SerializedName("work_place")
    var workPlace: String? = null

    @JvmField
    @SerializedName("calender_show")
    var calendarShow: Boolean = false

    @JvmField
    @SerializedName("title_id")
    var jobId: String? = null

    @JvmField
    @SerializedName("status")
    var status: String? = null

    @JvmField
    @SerializedName("telephone_show")
    var telephoneShow: Boolean = false

    @JvmField
    @SerializedName("employee_id_show")
    var employeeIdShow: Boolean = false

    @JvmField
    @SerializedName("email_show")
    var emailShow: Boolean = false

    @JvmField
    @SerializedName("leader_show")
    var leaderShow: Boolean = false

    @JvmField
    @SerializedName("title_show")
    var jobShow: Boolean = false

    @JvmField
    @SerializedName("work_place_show")
    var workPlaceShow: Boolean = false

    @JvmField
    @SerializedName("gender_show")
    var genderShow: Boolean = false

    @JvmField
    @SerializedName("work_status")
    var workStatus: WorkStatus? = null

    @JvmField
    @SerializedName("login_name_show")
    var loginNameShow: Boolean = false

    @JvmField
    @SerializedName("telephone_editable")
    var telephoneEditable: Int = 0

    @JvmField
    @SerializedName("is_external")
    var isExternal: Boolean = false // 是否外部联系人

    /**
     * The type resolves to the nested OnlineStatusFallback below, which shadows the package-level
     * data class of the same name, so OnlineStatusHelper.getOnlineStatus does not accept this
     * value directly.
     */
    @JvmField
    @SerializedName("online_status_fallback")
    var onlineStatusFallback: OnlineStatusFallback? = null

    /**
     * Joins each department's id with commas, e.g. ids 12 and 34 give "12,34"; a null or empty
     * list gives an empty string, and a null id is written as the text null.
     */
    fun getAllDepartmentIds(): String {
        return departments?.map {
            it.id
        }?.joinToString(",") ?: ""
    }

    /**
     * Marker for CustomField.type listing the two known strings; it carries no StringDef, so
     * nothing checks assigned values.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CustomFieldType {
        companion object {
            const val CUSTOM_FIELD_TYPE_TEXT: String = "text" // 文本类型
            const val CUSTOM_FIELD_TYPE_URL: String = "url" // 连接类型
        }
    }

    class CustomField {
        @JvmField
        @SerializedName("id")
        var id: Long = 0

        @JvmField
        @SerializedName("value")
        var value: String? = null

        @JvmField
        @SerializedName("name")
        var name: String? = null

        @JvmField
        @SerializedName("editable")
        var editable: Int = 0

        @JvmField
        @CustomFieldType
        @SerializedName("type")
        var type: String? = null

        @SerializedName("url")
        var url: UrlModel? = null
    }

    class UrlModel {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("link")
        val link: String? = null
    }

    class Dept {
        @JvmField
        @SerializedName("id")
        var id: String? = null

        @JvmField
        @SerializedName("id_path")
        var idPath: String? = null

        @JvmField
        @SerializedName("abs_path")
        var absPath: String? = null

        @JvmField
        @SerializedName("name")
        var name: String? = null

        @JvmField
        @SerializedName("visible_rule")
        var visibleRule: String? = null
    }

    class MarkName {
        @JvmField
        @SerializedName("name")
        var name: String = ""

        @JvmField
        @SerializedName("utime")
        var uTime: Long = 0
    }

    /**
     * Same keys and -1 defaults as the package-level OnlineStatusFallback, but a distinct non-data
     * class, so instances of the two cannot be swapped.
     */
    class OnlineStatusFallback {
        @JvmField
        @SerializedName("status")
        var status: Int = -1

        @JvmField
        @SerializedName("fallback")
        var fallback: Int = -1
    }

    /**
     * Computed on each read from jobEditable, e.g. 1 gives true and 0 gives false; having no
     * backing field, Gson does not serialize it.
     */
    val isJobEditable: Boolean
        get() = jobEditable != 0
}
