/*
 * Chain node that builds the chat list summary line for a message: each method forwards to the
 * next node when that node is also a KIMChatSummaryFormatter, and returns a fixed default once the
 * chain ends or reaches another node type. Subclasses override the methods for the message types
 * they handle.
 */
package com.velberia.kim.kit.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.KIMCoreNotice
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMMessageService
import com.velberia.kim.kit.transformer.chain.CNode
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * Desc 聊天会话摘要格式化基类
 * 根据消息类型 返回格式化后的消息列表摘要
 */
open class KIMChatSummaryFormatter : CNode() {
    /**
     * Content whose class is exactly KIMCoreCustomizeMessage, not a subclass, is first handed to
     * the first registered KIMMessageService. That call's result is ignored, and the text still
     * comes from the next formatter or the not-supported string.
     */
    open fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        val context = WAppRuntime.getApplication()
        val content = message?.content
        if (content != null && content.javaClass == KIMCoreCustomizeMessage::class.java) {
            val msgTransformer = KIM.getService().getMeatsOnBone(KIMMessageService::class.java)
                .firstOrNull()
            msgTransformer?.transformCustomMessage(message)
        }
        return if (next is KIMChatSummaryFormatter) (next as KIMChatSummaryFormatter)?.blockingGetFormattedChatSummary(
            message
        ) ?: context.getString(R.string.kim_ui_chat_list_summary_not_supported) else context.getString(
            R.string.kim_ui_chat_list_summary_not_supported
        )
    }

    /**
     * True unless a later formatter decides otherwise.
     */
    open fun needShowNameForLastMsg(lastMsg: KIMCoreMessage?): Boolean {
        return if (next is KIMChatSummaryFormatter) (next as KIMChatSummaryFormatter)?.needShowNameForLastMsg(
            lastMsg
        ) ?: true else true
    }

    open fun getChatNotice(
        chatItem: KChatListItem,
        notices: List<KIMCoreNotice>?
    ): KIMChatItemNotice? {
        return if (next is KIMChatSummaryFormatter) (next as KIMChatSummaryFormatter)?.getChatNotice(
            chatItem,
            notices
        ) else null
    }

    open fun getMsgCopyText(message: KIMCoreMessage?): String {
        return if (next is KIMChatSummaryFormatter) (next as KIMChatSummaryFormatter)?.getMsgCopyText(
            message
        ) ?: "" else ""
    }
}
