/*
 * Keeps urgent-message rows in the chat list in step with read receipts that arrive after the list
 * was loaded. A receive listener registered at construction caches the newest receipt, once by
 * urgent message ID and once by the receipt's message ID. onMessageListLoaded copies the newer
 * reader lists into listed receipts and recomputes the read-status label of each listed urgent
 * message. It sends all changes through the notifier in one call and then empties both caches.
 * getUrgentReadData turns the reader counts into the label text.
 */
package com.velberia.kim.sdk.urgentmessage.msg.read.ui

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.message.list.KMessageListNotifier
import com.velberia.kim.kit.ui.message.list.KMessagePostProcessingHandler
import com.velberia.kim.kit.ui.message.list.MessageExtra
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.msg.UrgentMsgUtil
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMessage
import com.velberia.kim.sdk.urgentmessage.msg.read.model.UrgentReadMsg
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog

class KUrgentMsgPostProcessingHandler : KMessagePostProcessingHandler {

    companion object {
        private const val TAG = "KUrgentMsgPostProcessingHandler"
        const val URGENT_DATA_INFO = "urgent_data_info"
    }

    /**
     * Keyed by the urgent message ID parsed from the receipt JSON; a later receipt for the same ID
     * replaces the earlier one.
     */
    private val newestUrgentMsgList = HashMap<String, KIMCoreMessage>()
    /**
     * Keyed by the receipt's own msgId, and used to refresh receipts that are already in the list.
     */
    private val newestUrgentMsgReadList = HashMap<String, KIMCoreMessage>()

    init {
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, object : OnReceiveMessageListener { 
            override fun onReceived(message: KIMCoreMessage) {
                if (message == null) {
                    WLog.log(TAG, "OnReceiveMessageListener message is null")
                    return
                }
                if (!UrgentMsgUtil.isUrgentReadMessage(message)) {
                    return
                }
                val content = message.content
                if (content is KIMCoreCustomizeMessage) {
                    // Receipts whose JSON does not parse are dropped without being cached.
                    val newUrgentReadMsg = WJsonUtil.fromJson(content.content, UrgentReadMsg::class.java)?:return
                    newestUrgentMsgList.put(newUrgentReadMsg.urgentMsgID, message)
                    newestUrgentMsgReadList[message.msgId] = message
                }
            }
        })
    }

    override fun onMessageListLoaded(
        chatId: String,
        list: List<MessageItem>,
        notifier: KMessageListNotifier
    ) {
        val messageExtraList = ArrayList<MessageExtra>()
        list.forEach {
            if (it.message.content is UrgentReadMessage) {
                val lastUrgentReadMsg = it.message.content as? UrgentReadMessage
                // Reader lists are copied only when the cached copy's content is an
                // UrgentReadMessage; a bare KIMCoreCustomizeMessage yields null and nothing
                // changes.
                val newUrgentReadMsg = newestUrgentMsgReadList[it.message.msgId]
                val newUrgentReadMsgContent = newUrgentReadMsg?.content as? UrgentReadMessage
                if (lastUrgentReadMsg != null && newUrgentReadMsgContent != null) {
                    lastUrgentReadMsg.readMsg.finished = newUrgentReadMsgContent.readMsg.finished 
                    lastUrgentReadMsg.readMsg.unfinished = newUrgentReadMsgContent.readMsg.unfinished
                }
                // Receipt rows are reported with null data.
                messageExtraList.add(MessageExtra(it.message.msgId, URGENT_DATA_INFO, null))
            }
            val urgentMsgInfo = UrgentMsgUtil.parseMsgExtUrgentData(it.message.ext)
            if (urgentMsgInfo != null) {
                it.isUrgentMsg = true
                // The lookup uses this message's own msgId, so a hit means a cached receipt whose
                // urgentMsgID equals that ID. On a hit, the ext is rewritten from that receipt and
                // the counts come from its list sizes.
                val newUrgentMsg = newestUrgentMsgList[it.message.msgId]
                val urgentReadData = if (newUrgentMsg != null) {
                    val newUrgentReadMsg = newUrgentMsg.content as? UrgentReadMessage
                    it.message.ext = UrgentMsgUtil.resetUrgentExt(it.message.ext, newUrgentReadMsg?.readMsg?.unfinished, newUrgentReadMsg?.readMsg?.finished)
                    getUrgentReadData(it.chatType, newUrgentReadMsg?.readMsg?.finished?.size ?: 0, newUrgentReadMsg?.readMsg?.unfinished?.size ?: 0)
                } else {
                    // Without a newer receipt, the label uses the counts already stored in the
                    // ext.
                    getUrgentReadData(it.chatType, urgentMsgInfo.finishedCount, urgentMsgInfo.unfinishedCount)
                }
                messageExtraList.add(MessageExtra(it.message.msgId, URGENT_DATA_INFO, urgentReadData))
            }
        }
        // Both caches are cleared after each load, so a cached receipt is applied to at most one
        // loaded list.
        newestUrgentMsgReadList.clear()
        newestUrgentMsgList.clear()
        if (messageExtraList.isNotEmpty()) {
            notifier.notifyMessagesChanged(messageExtraList)
        }
    }

    private fun getUrgentReadData(chatType: Int, finishedSize: Int, unfinishedSize: Int): String {
        // Chat type 1 gets a read or an unread text, and it is unread while any reader is
        // unfinished. Other chats get a count: finished 3 and unfinished 2 format as "3" and "5".
        val msg = if (chatType == 1) {
            if (unfinishedSize >= 1) {
                WResourcesUtil.getString(
                    R.string.urgent_msg_common_chat_unread
                )
            } else {
                WResourcesUtil.getString(R.string.urgent_msg_common_chat_read)
            }
        } else {
            val readMsgSize = "$finishedSize"
            val totalSize = "${unfinishedSize + finishedSize}"
            WResourcesUtil.getString(R.string.urgent_msg_read_total_count, readMsgSize, totalSize)
        }
        return msg
    }
}
