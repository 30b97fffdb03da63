/*
 * Decodes the chat channel of the event stream. Event.opData is parsed into a ChatEvent, its
 * opType is reported for routing, and ChatGroupNickActionProcessor is registered as its only
 * action processor.
 */
package com.velberia.kim.kit.eventstream.chat

import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.KitEventProcessor
import com.velberia.kim.kit.proto.event.v3.ChatEvent
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.OpType

class KitEventStreamChatProcessor :KitEventProcessor<ChatEvent>() {
    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KitEventStreamChatProcessor()
        }
    }

    override fun getChannelEventOpType(channelEvent: ChatEvent): OpType {
        return channelEvent.opType
    }

    /**
     * Returns null when opData does not parse as a ChatEvent.
     */
    override fun parserChannelEvent(event: Event): ChatEvent? {
        return try {
            ChatEvent.parseFrom(event.opData.value)
        }catch (e:Throwable){
            null
        }
    }

    override fun getRegister(): MutableList<Class<out BaseEventActionProcessor<ChatEvent, out Any?>>> {
        return arrayListOf(ChatGroupNickActionProcessor::class.java)
    }
}
