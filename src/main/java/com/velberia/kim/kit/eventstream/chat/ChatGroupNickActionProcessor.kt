/*
 * Turns chat-name change events into group-name updates. The annotation ties it to
 * OP_TYPE_USER_CHATNAME_CHANGE; each ChatEvent's opData is decoded into an EventChatNameChange,
 * the base class is given a per-chat-and-user key and a utime comparator, and the pairs handed to
 * handleLastActionList are written to KIMGroupNameManager.
 */
package com.velberia.kim.kit.eventstream.chat

import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.anno.EventOptAnno
import com.velberia.kim.kit.info.KIMGroupNameManager
import com.velberia.kim.kit.proto.event.v3.ChatEvent
import com.velberia.kim.kit.proto.event.v3.EventChatNameChange
import com.velberia.kim.kit.proto.event.v3.OpType

@EventOptAnno(opTypes = [OpType.OP_TYPE_USER_CHATNAME_CHANGE])
class ChatGroupNickActionProcessor : BaseEventActionProcessor<ChatEvent, EventChatNameChange>() {
    override fun handleLastActionList(lastActionList: MutableList<Pair<ChatEvent, EventChatNameChange>>) {
        for (pair in lastActionList) {
            val chatId = pair.first.chatId
            val name = pair.second.name
            val utime = pair.second.utime
            val userId = pair.second.userId
            // Chat and user ids are passed as strings, while name and utime go through unchanged.
            KIMGroupNameManager.instance.updateGroupName(chatId.toString(), userId.toString(),name, utime)
        }
    }

    override fun parseEventGetAction(event: ChatEvent): EventChatNameChange? {
        return try {
            // Any decode failure, caught as Throwable, yields null instead of propagating.
            EventChatNameChange.parseFrom(event.opData.value)
        }catch (e:Throwable){
            null
        }
    }

    override fun getDiffActionKey(event: ChatEvent, action: EventChatNameChange): String {
        // Key joins chatId and userId with a separator, e.g. chat 12 and user 7 give "12_7".
        return "${event.chatId}_${action.userId}"
    }

    // Orders actions by update time, newest first
    override fun actionComparator(): (Pair<ChatEvent, EventChatNameChange>, Pair<ChatEvent, EventChatNameChange>) -> Long {
        // The result is positive when two is newer: utimes 5 for one and 9 for two give 4.
        return { one, two -> two.second.utime - one.second.utime }
    }
}
