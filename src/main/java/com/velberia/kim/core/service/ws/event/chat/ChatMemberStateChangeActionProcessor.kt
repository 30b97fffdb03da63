/*
 * Decodes chat member send-status events and applies them to the local chat store. parseEvent
 * turns a ChatEvent's opData payload into an EventChatMemberSendStatus, or returns null if
 * decoding throws. restorePairs writes every decoded pair through the database modification
 * scheduler inside one repository transaction. buildKey and getMergeComparator supply the
 * per-action key and the pair comparison hooks that BaseEventActionProcessor declares.
 */
package com.velberia.kim.core.service.ws.event.chat

import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.scheduler.DbModificationScheduler
import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.anno.EventOptAnno
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventChatMemberSendStatus
import com.velberia.kim.proto.event.v3.OpType
import com.norvavio.woa.lib.wlog.WLog

@EventOptAnno(opTypes = [OpType.OP_TYPE_CHAT_MEMBER_SEND_STATUS])
class ChatMemberStateChangeActionProcessor :
    BaseEventActionProcessor<ChatEvent, EventChatMemberSendStatus>() {
    companion object {
        private val TAG = ChatMemberStateChangeActionProcessor::class.java.simpleName
    }

    override fun parseEvent(event: ChatEvent): EventChatMemberSendStatus? {

        var action: EventChatMemberSendStatus? = null

        // Any Throwable from decoding, including one from malformed bytes, is swallowed, so the
        // method returns null instead of failing.
        try {
            action = EventChatMemberSendStatus.parseFrom(event.opData.value)
            action.let {
                if (it.enabledUidCount == 0) {
                    it.disableUidCount
                }
            }
        } catch (ignore: Throwable) {
        }

        return action
    }

    override fun restorePairs(lastActionList: List<Pair<ChatEvent, EventChatMemberSendStatus>>) {
        val chatRepository = KIMDependencies.getChatRepository()

        // postAwait runs the block on the scheduler under this tag, and the whole list is written
        // inside a single runInTransaction call.
        DbModificationScheduler.getInstance()
            .postAwait(tag = TAG) {
                chatRepository.runInTransaction {
                    for (event in lastActionList) {
                        WLog.debugLog(TAG, "handleLastActionList MemberStateChange")
                        val chatId = event.first.chatId.toString()
                        val action = event.second
                        // Disabled uids get the flag true and enabled uids get false. The enabled
                        // write runs second, so a uid present in both lists ends up false.
                        chatRepository.setChatMemberRoles(chatId, action.disableUidList, true)
                        chatRepository.setChatMemberRoles(chatId, action.enabledUidList, false)
                    }
                }
            }
    }

    override fun buildKey(event: ChatEvent, action: EventChatMemberSendStatus): String {
        // The key joins chatId with the string forms of both uid lists. For example, chat 7 with
        // enabled [1] and disabled [2] gives "7_[1]_[2]", so identical actions on one chat share a
        // key.
        return "${action.chatId}_${action.enabledUidList}_${action.disableUidList}"
    }

    override fun getMergeComparator(): (Pair<ChatEvent, EventChatMemberSendStatus>, Pair<ChatEvent, EventChatMemberSendStatus>) -> Long {
        // Every comparison returns 1, whatever the two pairs are.
        return { one, two ->
            1
        }
    }

}
