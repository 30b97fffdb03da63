/*
 * Base for typed message entries: it holds the MessageItem and derives the stable id from that
 * message, so item must be assigned before getStableId is called.
 */
package com.velberia.kim.kit.ui.message.list.adapter

import com.velberia.kim.core.api.content.KIMCoreMessageContent
import com.velberia.kim.kit.ui.message.list.models.isMine

abstract class KIMExpBaseMessageItem<T : KIMCoreMessageContent>(
    type: Int,
) : KIMExpMessageListItem(type) {

    /**
     * 每条消息对应的业务消息基本信息
     */
    lateinit var item: MessageItem

    override fun getStableId(): Long {
        // 自己的消息，且发送状态不为-1时，优先用localId做stableId
        val useLocalIdStableId = item.message.isMine() && item.message.sendStatus?.messageStatus != -1
        if (useLocalIdStableId) {
            // An empty or missing localId falls back to the msgId rule; a msgId such as "abc"
            // fails toLongOrNull, so id is used.
            return if (item.message.localId.isNullOrEmpty()) {
                item.message.msgId.toLongOrNull() ?: item.message.id
            } else {
                item.message.localId.hashCode().toLong()
            }
        } else {
            //用msgId做stableId
            return item.message.msgId.toLongOrNull() ?: item.message.id
        }
    }
}
