/*
 * Ordering entry for a document bookmark that adds the chat id and message id locating it to
 * OrderData; instance builds it from JSON.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * @desc 收藏-书签-文档（文件）排序数据
 */
class KDocOrderData() : OrderData() {
    companion object {
        fun instance(str: String?): KDocOrderData {
            return WJsonUtil.fromJson(str, KDocOrderData::class.java)
        }
    }

    /**
     * 所属会话的CID
     */
    @SerializedName("chat_id")
    var docOrderChatId: Long = 0L

    /**
     * 消息Id
     */
    @SerializedName("msg_id")
    var msgId: Long = 0L
}
