/*
 * Applies updates to member custom data. parseEvent accepts a single op type number and decodes
 * the payload, returning null on failure. restorePairs then writes each action's custom data for
 * its listed member ids through the repository on the DB modification scheduler. Each action is a
 * separate repository call, with no enclosing transaction.
 */
package com.velberia.kim.core.service.ws.event.chat

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventChatMemberCustomData
import com.velberia.kim.proto.event.v3.OpType

@EventOptAnno(
    opTypes = [
        OpType.OP_TYPE_CHAT_MEMBER_CUSTOM_DATA_UPDATE,
    ]
)
class ChatMemberCustomDataUpdateActionProcessor :
    BaseEventActionProcessor<ChatEvent, EventChatMemberCustomData>() {

    override fun parseEvent(event: ChatEvent): EventChatMemberCustomData? {
        if (event.opType.number != 309) return null; // accept only op type number 309
        return runCatching {
            EventChatMemberCustomData.parseFrom(event.opData.value)
        }.getOrNull()
    }

    override fun restorePairs(lastActionList: List<Pair<ChatEvent, EventChatMemberCustomData>>) {
        val repository = KIMDependencies.getChatRepository()

        DbModificationScheduler.getInstance().postAwait (
            "ChatMemberCustomDataUpdateActionProcessor"
        ) {
            for (pair in lastActionList) {
                // The chat id comes from the event here, while buildKey reads it from the payload.
                val bizChatId = pair.first.chatId.toString()
                val mids = pair.second.midsList
                val customData = pair.second.customData

                repository.updateChatCustomDataLocal(bizChatId, mids, customData)
            }
        }
    }

    override fun buildKey(event: ChatEvent, action: EventChatMemberCustomData): String? {
        // The key embeds the mid list's string form, so identical updates share a key, for example
        // "7_[a, b]_x".
        return "${action.chatId}_${action.midsList}_${action.customData}"
    }

    override fun getMergeComparator():
            (Pair<ChatEvent, EventChatMemberCustomData>, Pair<ChatEvent, EventChatMemberCustomData>) -> Long {
        // Returns 1 for every pair.
        return { _, _ -> 1 }
    }
}
