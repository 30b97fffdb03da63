package com.velberia.kim.sdk.webapp.assistant

import com.google.gson.JsonObject
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.sdk.webapp.push.OrderData
import com.velberia.kim.sdk.webapp.push.WebSocketOrderMsgModel
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * Keeps the doc assistant's count of unprocessed messages per chat up to date from the server's
 * transparent order messages: "msg_unprocessed_count" carries the chat and its new count,
 * "msg_processed_all" clears the chat's count. DocAssistantStore shows the stored count.
 */
class ProcessCountListener : OnReceiveTransparentMessageListener {

    override fun onReceived(chatId: String, data: ByteArray) {
        val model = WJsonUtil.fromJson(String(data), WebSocketOrderMsgModel::class.java) ?: return
        val body = model.data ?: return
        val order = OrderData.instance(body) ?: return
        val orderChatId = order.chatId.toString()
        when {
            model.isTarget(WebSocketOrderMsgModel.TARGET_MSG_PROCESS_COUNT) -> {
                val count = WJsonUtil.fromJson(body, JsonObject::class.java)?.get("count")?.asInt ?: return
                WLog.log(TAG, "unprocessed count of $orderChatId: $count")
                KIMChatInfoManager.getInstance().updateUnprocessedCount(orderChatId, count)
            }
            model.isTarget(WebSocketOrderMsgModel.TARGET_DOC_MSG_PROCESSED_ALL) -> {
                KIMChatInfoManager.getInstance().updateUnprocessedCount(orderChatId, 0)
            }
        }
    }

    companion object {
        private const val TAG = "ProcessCountListener"
    }
}
