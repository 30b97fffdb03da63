/*
 * Acts as the process-wide chat event stream processor. It filters raw Events down to those
 * carrying a ChatEvent payload, exposes each event's op type, and names the action processor
 * classes that handle chat ops. Its single instance is created lazily, under synchronization, on
 * the first getInstance call.
 */
package com.velberia.kim.core.service.ws.event.chat

import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.KIMEventProcessor
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.OpType

class KIMEventStreamChatProcessor : KIMEventProcessor<ChatEvent>() {

    companion object {
        private val instanceLazy =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { KIMEventStreamChatProcessor() }

        fun getInstance(): KIMEventStreamChatProcessor {
            return instanceLazy.value
        }

    }

    override fun convertEvent(event: Event): ChatEvent? {
        // only event type 3 carries a ChatEvent; consumer type 2 is skipped
        return if (event.eventTypeValue != 3) {
            null
        } else {
            if (event.eventConsumerTypeValue == 2) {
                null
            } else {
                // A payload that fails to parse returns null, the same result as the filtered type
                // cases.
                try {
                    ChatEvent.parseFrom(event.opData.value)
                } catch (ignore: Throwable) {
                    null
                }
            }
        }
    }

    override fun getOpType(channelEvent: ChatEvent): OpType {
        return channelEvent.opType
    }

    override fun getHandlerClasses(): List<Class<out BaseEventActionProcessor<ChatEvent, *>>> {
        // Four processor classes are registered here. The member state and setting processors are
        // annotated with OP_TYPE_CHAT_MEMBER_SEND_STATUS and OP_TYPE_CHAT_SETTING respectively.
        return arrayListOf(
            ChatMemberChangeActionProcessor::class.java,
            ChatSettingChangeActionProcessor::class.java,
            ChatMemberStateChangeActionProcessor::class.java,
            ChatMemberCustomDataUpdateActionProcessor::class.java,
        )
    }

}
