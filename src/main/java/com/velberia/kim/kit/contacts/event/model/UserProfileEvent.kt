/*
 * Holds one profile change: the user, the field name and its new value as a string. Every property
 * is nullable because Gson sets only the keys present. The handler never reads corpid or utime.
 */
package com.velberia.kim.kit.contacts.event.model

import com.google.gson.annotations.SerializedName

/**
 * 用户信息更新的事件
 */
data class UserProfileEvent(
        @SerializedName("userid")
        val userId: Long?,
        @SerializedName("corpid")
        val corpId: Long?,
        @SerializedName("field")
        val field: String?,
        @SerializedName("value")
        val value: String?,
        @SerializedName("utime")
        val utime: Long?) {

    companion object {

        const val EVENT_CORP_NAME = "corp_name"

        const val EVENT_USER_NAME = "user_name"

        const val EVENT_AVATAR = "avatar"

        const val EVENT_WORKSTATUS = "work_status"

        /**
         * For this field, value is itself JSON, parsed as UserDepartmentInfo.
         */
        const val EVENT_USER_DEPT_INFO = "user_dept_info"

    }
}
