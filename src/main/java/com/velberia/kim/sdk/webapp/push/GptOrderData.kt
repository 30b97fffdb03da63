/*
 * Holds one assistant listing or delisting push message, filled from JSON by the field names in
 * @SerializedName; the companion factory turns a raw JSON string into an instance.
 */
package com.velberia.kim.sdk.webapp.push

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * Description: 助手上架、下架消息
 */
internal class GptOrderData {
    /**
     * 会话Id
     */
    @SerializedName("chat_id")
    var chatId: Long? = 0

    /**
     * 操作类型
     *
     * @see {@link OPT}
     */
    @SerializedName("operation")
    var operation: String? = ""

    /**
     * 助手Id
     */
    @SerializedName("chat_bot_id")
    var chatBotId: Long? = 0

    /**
     * 操作结果
     */
    @SerializedName("status")
    var status: Int? = 0

    /**
     * 用户角色
     */
    @SerializedName("role")
    var role: String? = ""


    companion object {

        fun instance( type: String?): GptOrderData? {
            // A null input gives null without parsing; any other string is handed to
            // WJsonUtil.fromJson.
            return  if (type == null) {
                null
            } else WJsonUtil.fromJson(type, GptOrderData::class.java)
        }
    }
}
