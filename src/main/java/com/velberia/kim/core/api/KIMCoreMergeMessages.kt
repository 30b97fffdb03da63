/*
 * Builds the merged-forward result by converting the merged message and each non-null child into a
 * KIMCoreMessage. Each message is marked isFromAssumerChat when the relevant assumerId is
 * non-empty.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.model.KIMMergeMessages
import java.io.Serializable

/**
 * 合并转发消息, API 查询返回
 */
class KIMCoreMergeMessages(messages: KIMMergeMessages) : Serializable {

    /**
     * 下一页消息消息Id
     */
     val nextMsgId: String = messages.nextMsgId

    /**
     * 合并转发总消息
     */
     val message: KIMCoreMessage = run {
        val message = KIMCoreMessage(messages.mergedMessage)
        // The top message uses the container's assumerId, while each child at 411 uses its own.
        message.isFromAssumerChat = messages.assumerId.isNotEmpty()
        message
    }

    /**
     * 合并转发子消息列表
     */
     val mergeList: MutableList<KIMCoreMessage> = buildList {
        for (message in messages.messages) {
            // Null entries are skipped, so mergeList can be shorter than the source list.
            message ?: continue
            add(KIMCoreMessage(message).apply {
                this.isFromAssumerChat = message.assumerId.isNotEmpty()
            })
        }
    }.toMutableList()
}
