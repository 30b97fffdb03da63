/*
 * Holds mixed search result rows and fills in missing message summaries in the background.
 * asyncGetUpdateSummary takes a snapshot of the current items. For each SearchMessage that has
 * neither highlight content nor a summary, it rebuilds a chat message, asks the formatter for a
 * summary on a worker thread and posts the result to the main thread. updateMsgItem then writes
 * the summary into the first row with that id among the current items and redraws it with the
 * msg_summary payload.
 */
package com.velberia.kim.sdk.search.ui.fragment.adapter

import com.velberia.kim.api.search.resp.data.SearchMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.msgtransform.KMsgTransformer

class SearchDetailAdapter() : MultiTypeAdapter() {
    /**
     * Drops every row; the caller notifies the list.
     */
    fun clear() {
        items = emptyList<Any>()
    }

    /**
     * 异步获取未格式化的消息摘要。
     */
    fun asyncGetUpdateSummary() {
        val list = items
        if (list.isEmpty())
            return
        // If the message service is unavailable, no work is scheduled.
        val service = KIM.getService().getLinkUpService(
            KIMMessageService::class.java
        ) ?: return
        // blockingGetFormattedChatSummary blocks, so the loop runs on the small executor and
        // handles one message at a time.
        ThreadManager.getInstance().smallEx().execute {
            list.forEach {
                try {
                    if (it !is SearchMessage) {
                        return@forEach
                    }
                    val type = it.type
                    val item = it

                    if (!item.highlight?.content().isNullOrBlank() || !item.msgSummary.isNullOrBlank()) {
                        return@forEach //已有高亮或摘要，无需获取
                    }
                    val id = item.id
                    val message = KMsgTransformer.toKimMessage(
                        item.sender,
                        item.chatId,
                        item.id,
                        item.seq,
                        item.ctime,
                        type,
                        item.content ?: "",
                        item.ext,
                    )

                    // The rebuilt message goes through transformCustomMessage before it is
                    // formatted.
                    service.transformCustomMessage(message)
                    val summaryContent =
                        KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(
                            message
                        )
                    WLog.debugLog("SearchDetailAdapter", "getMessageSummary for:$id")

                    summaryContent ?: return@forEach


                    // Only a non-blank String result is applied to the row.
                    if (summaryContent !is String || summaryContent.isBlank()) {
                        return@forEach
                    }
                    ThreadManager.getInstance().mainThread().execute {
                        updateMsgItem(id, summaryContent)
                    }
                } catch (e: Exception) {
                    // A failure on one message is logged, and the loop moves on to the next.
                    WLog.debugLog("SearchDetailAdapter", "getMessageSummary failed: $e")
                }
            }
        }
    }

    private fun updateMsgItem(msgId: Long, msgSummary: String) {
        // Searches the items as they are now, which can differ from the snapshot if the list was
        // replaced in the meantime; with no match nothing changes.
        val list = items
        if (list.size == 0) return
        list.forEachIndexed { index, o ->
            if (o is SearchMessage) {
                if (o.id == msgId) {
                    o.msgSummary = msgSummary
                    notifyItemChanged(index, "msg_summary")
                    // Because forEachIndexed is inline, this return leaves updateMsgItem itself,
                    // so only the first row with the id changes.
                    return
                }
            }
        }
    }
}
