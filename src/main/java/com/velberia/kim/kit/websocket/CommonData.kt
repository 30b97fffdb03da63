/*
 * Decodes a generic operation notice that names an operation, a target id and an operator id.
 */
package com.velberia.kim.kit.websocket

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

class CommonData {
    @SerializedName("operation")
    var operation: String? = null

    @SerializedName("targetid")
    var targetId: Long? = null

    @SerializedName("operator")
    var operator: Long? = 0

    /**
     * The constant comes first, so a null or absent operation yields false instead of failing.
     */
    fun isCreateChatAllow() = OPT_CREATE_CHAT_ALLOW == operation

    companion object {
        const val OPT_CREATE_CHAT_ALLOW = "create_chat_allow"

        @JvmStatic
        fun instance(str: String?): CommonData? {
            return WJsonUtil.fromJson(str, CommonData::class.java)
        }
    }
}
