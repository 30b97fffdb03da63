/*
 * Turns a batch of raw KIM events into typed personal-event pairs and classifies chat operation
 * types. Each collect method converts every event through the shared
 * KIMEventStreamPersonalProcessor instance and drops any it cannot convert. It feeds the rest into
 * freshly created action processors, then wraps the merged pairs from one processor in a data
 * class. The OpType helpers are plain equality checks, and toActionName maps chat operation types
 * to lowercase action strings.
 */
package com.velberia.kim.core.service.ws.event.util

import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.core.service.ws.event.person.PersonalChatCustomDataUpdateActionProcessor
import com.velberia.kim.core.service.ws.event.person.PersonalChatOptActionProcessor
import com.velberia.kim.proto.event.v3.EventChatCustomData
import com.velberia.kim.proto.event.v3.EventRecentChatOperation
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import com.norvavio.woa.service.websocket.eventstream.person.KIMEventStreamPersonalProcessor

class KIMPersonalEventUtil {

    /**
     * Pairs a converted personal event with the chat-operation message merged for it by
     * PersonalChatOptActionProcessor.
     */
    data class PersonalEventAndChatOperationAction(
        val personalEvent: PersonalEvent, val eventActionMsg: EventRecentChatOperation
    )


    /**
     * Pairs a converted personal event with the custom-data message merged for it by
     * PersonalChatCustomDataUpdateActionProcessor.
     */
    data class PersonalEventAndChatCustomDataUpdateAction(
        val personalEvent: PersonalEvent, val eventActionMsg: EventChatCustomData
    )

    companion object {

        @JvmStatic
        fun collectCustomDataUpdateActions(woaEventList: List<KIMEvent>):
                List<PersonalEventAndChatCustomDataUpdateAction> {
            // A new processor is made on every call, so pending items from one batch never carry
            // into another.
            val personalChatCustomDataUpdateActionProcessor =
                PersonalChatCustomDataUpdateActionProcessor()
            val personalEventStreamProcessor = KIMEventStreamPersonalProcessor.getInstance()
            woaEventList.forEach {
                // Events the stream processor cannot convert yield null and are skipped;
                // return@forEach only moves on to the next event and does not end the method.
                val event = personalEventStreamProcessor.convertEvent(it.event) ?: return@forEach
                personalChatCustomDataUpdateActionProcessor.addItem(event)
            }

            // mergePendingPairs runs only after every event has been added, so merging sees the
            // whole batch; each returned pair is destructured into the event and its message.
            return personalChatCustomDataUpdateActionProcessor.mergePendingPairs().map { (first, second) ->
                PersonalEventAndChatCustomDataUpdateAction(
                    first, second
                )
            }
        }

        @JvmStatic
        fun collectChatOperationActions(woaEventList: List<KIMEvent>):
                List<PersonalEventAndChatOperationAction> {
            val personalChatOptActionProcessor = PersonalChatOptActionProcessor()
            val personalChatCustomDataUpdateActionProcessor =
                PersonalChatCustomDataUpdateActionProcessor()
            val personalEventStreamProcessor = KIMEventStreamPersonalProcessor.getInstance()
            woaEventList.forEach {
                val event = personalEventStreamProcessor.convertEvent(it.event) ?: return@forEach
                personalChatOptActionProcessor.addItem(event)
                personalChatCustomDataUpdateActionProcessor.addItem(event)
            }

            // Only the chat-operation processor's pairs are returned, and map keeps them in the
            // order mergePendingPairs gives.
            return personalChatOptActionProcessor.mergePendingPairs().map { (first, second) ->
                PersonalEventAndChatOperationAction(
                    first, second
                )
            }
        }

        @JvmStatic
        fun isChatDismiss(eventOpType: OpType): Boolean {
            return eventOpType == OpType.OP_TYPE_USER_CHAT_DISMISS
        }

        @JvmStatic
        fun isMemberEntered(eventOpType: OpType): Boolean {
            return eventOpType == OpType.OP_TYPE_USER_CHAT_MEMBER_ENTERED
        }

        @JvmStatic
        fun isKicked(eventOpType: OpType): Boolean {
            return eventOpType == OpType.OP_TYPE_USER_CHAT_KICKED
        }

        @JvmStatic
        fun isChatLeaved(eventOpType: OpType): Boolean {
            return eventOpType == OpType.OP_TYPE_USER_CHAT_LEAVED
        }

        @JvmStatic
        fun isChatRename(eventOpType: OpType): Boolean {
            return eventOpType == OpType.OP_TYPE_USER_CHAT_RENAME
        }

        @JvmStatic
        fun toActionName(eventOpType:OpType): String {
            // Any type not listed, including dismiss, rename, kicked and box setting, maps to an
            // empty string, so callers get no action name for it.
            return when (eventOpType) {
                OpType.OP_TYPE_USER_CHAT_DELETE -> "delete"
                OpType.OP_TYPE_USER_CHAT_STICKY -> "sticky"
                OpType.OP_TYPE_USER_CHAT_UNSTICKY -> "unsticky"
                OpType.OP_TYPE_USER_CHAT_DISTURB -> "disturb"
                OpType.OP_TYPE_USER_CHAT_UNDISTURB -> "undisturb"
                OpType.OP_TYPE_USER_CHAT_ATALL_DISTURB -> "atall_disturb"
                OpType.OP_TYPE_USER_CHAT_ATALL_UNDISTURB -> "atall_undisturb"
                OpType.OP_TYPE_USER_CHAT_READ -> "chat_read"
                OpType.OP_TYPE_USER_CHAT_UNREAD -> "chat_unread"
                OpType.OP_TYPE_USER_CHAT_ADDMSGASSISTANT -> "add_msgAssistant"
                OpType.OP_TYPE_USER_CHAT_REMOVEMSGASSISTANT -> "remove_msgAssistant"
                OpType.OP_TYPE_USER_CHAT_RECOVERY -> "recovery"
                else -> ""
            }
        }

        @JvmStatic
        fun isBoxSetting(eventOpType: OpType): Boolean {
            return OpType.OP_TYPE_USER_CHAT_BOX_SETTING == eventOpType
        }
    }
}
