/*
 * Applies user updates to a chat's custom data. parseEvent accepts only events whose op type
 * number matches the one noted below, and it decodes their opData into an EventChatCustomData.
 * buildKey combines the chat id with the custom data. restorePairs writes each update to the chat
 * repository using the current biz uid and assumer id. Unlike the box-setting processor, these
 * writes are made directly, with no transaction and no scheduler.
 */
package com.velberia.kim.core.service.ws.event.person

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.repository.ChatRepository
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.EventChatCustomData
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import kotlin.Pair

/**
 * 用户更新会话自定义字段 通知
 */
@EventOptAnno(opTypes = [OpType.OP_TYPE_USER_CHAT_CUSTOM_DATA_UPDATE])
class PersonalChatCustomDataUpdateActionProcessor :
    BaseEventActionProcessor<PersonalEvent, EventChatCustomData>() {


    override fun restorePairs(lastActionList: List<Pair<PersonalEvent, EventChatCustomData>>) {
        // An empty list returns before the repository or the login data is touched.
        if (lastActionList.isEmpty()) {
            return
        }

        val chatRepository: ChatRepository = KIMDependencies.getChatRepository()
        val userId = KIMLoginDataCache.getBizUid()
        val assumerId = getAssumerId()
        lastActionList.forEach {
            // The chat id is passed as a string built by a template, so a numeric id such as 42
            // becomes "42".
            chatRepository.updateChatCustomData(
                assumerId,
                userId,
                "${it.second.chatId}",
                it.second.customData
            )
        }

    }


    override fun parseEvent(event: PersonalEvent): EventChatCustomData? {
        // 218: OP_TYPE_USER_CHAT_CUSTOM_DATA_UPDATE
        if (event.opType.number != 218) {
            return null
        }
        // runCatching catches every Throwable raised during parsing, and getOrNull turns that
        // failure into null.
        return kotlin.runCatching {
            EventChatCustomData.parseFrom(event.opData.value)
        }.getOrNull()
    }

    override fun buildKey(event: PersonalEvent, action: EventChatCustomData): String {
        // Two updates that set the same data on the same chat produce the same key.
        return "${action.chatId}_${action.customData}"
    }

    override fun getMergeComparator(): (Pair<PersonalEvent, EventChatCustomData>, Pair<PersonalEvent, EventChatCustomData>) -> Long {
        // Returns 1 for any two pairs, without looking at either argument.
        return { _, _ -> 1 }
    }
}
