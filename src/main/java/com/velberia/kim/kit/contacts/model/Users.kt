/*
 * Gson response for an enterprise member list: total is the server-reported count and userlist
 * holds the members, null when the JSON omits it. Each User keeps role and status as raw strings,
 * isDimission derives resignation from status, and absPath has no SerializedName, so Gson matches
 * it by field name.
 */
package com.velberia.kim.kit.contacts.model

import com.google.gson.annotations.SerializedName

/**
 * 获取公司成员列表响应
 */
class Users : AbsResponse() {
    @JvmField
    @SerializedName("total")
    var total = 0

    @JvmField
    @SerializedName("userlist")
    var userlist: List<User>? = null

    /**
     * 属性
     */
    class User {
        @JvmField
        @SerializedName("userid")
        var userid: Long = 0

        @JvmField
        @SerializedName("user_name")
        var userName: String? = null

        @JvmField
        @SerializedName("avatar")
        var avatar: String? = null

        @JvmField
        @SerializedName("email")
        var email: String? = null

        @JvmField
        @SerializedName("phone")
        var phone: String? = null

        @JvmField
        @SerializedName("roleid")
        var roleid: String? = null

        @JvmField
        @SerializedName("status")
        var status: String? = null

        @JvmField
        @SerializedName("comp_id")
        var compId: Long = 0

        @JvmField
        @SerializedName("comp_uid")
        var compUid: String? = null

        /**
         * Stays true when the JSON omits has_chat_pri, because User has a no-arg constructor that
         * runs this default.
         */
        @JvmField
        @SerializedName("has_chat_pri")
        var hasChatPri = true

        @JvmField
        @SerializedName("relation")
        var relation: String? = null

        /**
         * 外部联系人
         */
        @Deprecated("用relation字段替代")
        @JvmField
        @SerializedName("is_external")
        var isExternal = false

        /**
         * 美化后绝对路径
         */
        @JvmField
        var absPath: String? = null
        /**
         * This is an exact, case-sensitive match, so a null status or a value such as "Dimission"
         * gives false.
         */
        val isDimission: Boolean
            get() = status == "dimission"
    }
}
