/*
 * Holds a Gson-parsed JSON payload with targetid, operation and operator fields, and tells whether
 * its operation equals the create-chat-allow value. OrderMsgHelper builds it through instance.
 */
package com.velberia.kim.kit.userinfo.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class CommonData {
    companion object {
        const val OPT_CREATE_CHAT_ALLOW = "create_chat_allow"

        @JvmStatic
        fun instance(data: String?): CommonData? {
            return WJsonUtil.fromJson(data, CommonData::class.java)
        }
    }

    @SerializedName(value = "targetid")
    var targetId: Long? = null

    @SerializedName(value = "operation")
    var operation: String? = null

    @SerializedName(value = "operator")
    var operator: Long? = 0

    fun isCreateChatAllow(): Boolean {
        return OPT_CREATE_CHAT_ALLOW == operation
    }
}
