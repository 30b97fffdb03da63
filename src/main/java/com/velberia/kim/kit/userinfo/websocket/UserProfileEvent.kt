/*
 * Gson model of one user-profile change: the user and corp, which field changed, its new value and
 * utime. Its string constants name the kinds of change described in their comments: name, avatar,
 * corp name, post or department, and work status. UserProfileEvents wraps a list of these.
 */
package com.velberia.kim.kit.userinfo.websocket

import com.google.gson.annotations.SerializedName

data class UserProfileEvent(
    /**
     * 事件操作对象的
     */
    @SerializedName(value = "userid")
    val userId: Long?,
    @SerializedName(value = "corpid")
    val corpId: Long?,
    @SerializedName(value = "field")
    val field: String?,
    @SerializedName(value = "value")
    val value: String?,
    @SerializedName(value = "utime")
    val utime: Long?,
) {
    companion object {
        /**
         * 用户姓名修改
         */
        const val EVENT_USER_NAME = "user_name"

        /**
         * 用户头像修改
         */
        const val EVENT_AVATAR = "avatar"

        /**
         * 公司名称修改
         */
        const val EVENT_CORP_NAME = "corp_name"

        /**
         * 用户岗位、部门修改
         */
        const val EVENT_USER_DEPT_INFO = "user_dept_info"

        /**
         * 工作状态变更
         */
        const val EVENT_WORKSTATUS = "work_status"
    }
}
