/*
 * Turns read callbacks from ExposeListener into exposure reports for one assumer and chat. Each
 * read position is mapped through messageListView.getItemAt to its message and filtered by
 * shouldReport. The surviving msgIds go to ExposeManager.addExposure as one set. When the list
 * view's ON_DESTROY event fires, ReadReportCache.clearReported drops the reported entries for this
 * chat.
 */
package app.exposure

import androidx.lifecycle.Lifecycle
import app.zaltefen.ExposeManager
import app.zaltefen.ReadReportCache
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.api.KExpandProvider
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import expose.ExposeListener

internal class MessageReadExposeListener(
    private val assumerId: String,
    private val chatId: String,
    private val messageListView: KMessageListView,
) : ExposeListener() {

    init {
        // 会话销毁时，清空已上报的消息ID
        messageListView.bindToLifecycle(Lifecycle.Event.ON_DESTROY, null) {
            ReadReportCache.clearReported(assumerId, chatId)
            WLog.log(TAG, "removeReported：$chatId ON_DESTROY.")
        }

        setListener(object : ReadCallback {
            override fun onItemsRead(set: Set<Int>) {
                WLog.debugLog(
                    TAG,
                    "[reportRead], collect ${set.size} will to report"
                )
                // 过滤出有效的消息
                val readMessages = set.map { messageListView.getItemAt(it) }
                    .filterIsInstance<KIMExpBaseMessageItem<*>>()
                    .map { it.item.message }.filter { shouldReport(it) }

                // Collected into a set, so a msgId that appears at two positions is reported once.
                val unreadMsgIds = readMessages.map { it.msgId }.toHashSet()
                if (unreadMsgIds.isEmpty()) {
                    WLog.log(TAG, "[reportRead], no msg can be reported after filtration")
                    return
                }
                ExposeManager.addExposure(assumerId, chatId, unreadMsgIds)
            }
        })
    }

    /**
     * Rejects, in this order, null or empty ids, local messages, messages where isMine() is true
     * and the literal id "null". With no readStatus, the answer is
     * KExpandProvider.getMsgReadEnable(); otherwise the message must still be unread.
     */
    private fun shouldReport(message: KIMCoreMessage): Boolean {
        if (message.msgId.isNullOrEmpty()) {
            WLog.log(TAG, "[reportRead], message msgid is null")
            return false
        }

        if (message.isLocalMsg()) {
            return false
        }
        if (message.isMine()) {
            return false
        }
        if (message.msgId == "null") {
            WLog.log(TAG, "[reportRead], message(${message.msgId}) msgId is null")
            return false
        }
        if (message.readStatus == null) {
            WLog.log(
                TAG,
                "[reportRead], message(${message.msgId}) readStatus is null"
            )
            if (KExpandProvider.getMsgReadEnable()) {
                return true
            } else {
                WLog.debugLog(TAG, "[reportRead], msg read disabled.")
                return false
            }
        }
        // 尚未读取
        if (message.readStatus!!.unread != 0 && !message.readStatus!!.isRead) {
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "KMessageListScrollExposeListener"
    }
}
