/*
 * Gson-mapped model of a pushed order whose data is kept as a JSON string. instance parses that
 * string through WJsonUtil, and the SerializedName keys map the JSON fields onto the properties.
 * Fields absent from the JSON keep their initial 0 or null values.
 */
package com.velberia.kim.message.ext.p.input.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * 下发的订单数据 将 data 内容保持为字符串json  此类对应json转换
 */
class OrderData {

    /**
     * 会话ID
     */
    @SerializedName("chatid")
    var chatId = 0L

    /**
     * 操作名称
     */
    @SerializedName("operation")
    var operation: String? = null

    /**
     * 目标ID
     */
    @SerializedName("targetid")
    var targetid = 0L

    /**
     * appId
     */
    @SerializedName("app_id")
    var appId: String? = null

    /**
     * 目标ID集合
     */
    @SerializedName("targetids")
    var targetids: LongArray? = null

    /**
     * 序号
     */
    @SerializedName("seq")
    var seq: Long = 0

    /**
     * 当前序号
     */
    @SerializedName("now_seq")
    var nowSeq: Long = 0

    /**
     * OP_DISABLE_PORTION_SEND_MSG is one value that operation can carry.
     */
    companion object {

        /**
         * 禁用部分用户发送信息
         */
        const val OP_DISABLE_PORTION_SEND_MSG = "disable_portion_send_msg"

        /**
         * 获取对象实例
         */
        fun instance(json: String): OrderData = WJsonUtil.fromJson(json, OrderData::class.java)
    }

}
