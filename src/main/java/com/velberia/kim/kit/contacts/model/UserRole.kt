/*
 * Gson model of a user's role within one enterprise, plus the admin console addresses;
 * isLeaveStatus interprets leaveStatus, and the companion names the role ids.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

class UserRole {
    /**
     * 企业Id
     */
    @SerializedName("corp_id")
    var corpId: Long = 0

    /**
     * 角色类型
     */
    @JvmField
    @SerializedName("role_id")
    var roleId = 0

    /**
     * 状态
     */
    @SerializedName("leave_status")
    var leaveStatus = 0

    /**
     * pc端管理后台地址
     */
    @JvmField
    @SerializedName("admin_url")
    var adminUrl: String? = null

    /**
     * mac端管理后台地址
     */
    @JvmField
    @SerializedName("admin_m_url")
    var adminMUrl: String? = null
    /**
     * True only when leaveStatus is exactly 1; 0 or any other value gives false.
     */
    fun isLeaveStatus(): Boolean {
        return leaveStatus == 1
    }

    companion object {
        const val MEMBER = 3
        const val MANAGER = 2
        const val ADMIN = 1
    }
}
