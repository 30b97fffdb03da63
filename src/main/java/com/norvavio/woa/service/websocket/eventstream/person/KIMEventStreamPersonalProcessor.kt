/*
 * Turns raw stream events into PersonalEvent messages and offers four action processor classes
 * that handle them by op type. One shared, lazily created instance is used. convertEvent drops
 * events by their type and consumer values and parses opData. getOpType exposes the parsed event's
 * op type. getHandlerClasses lists the handler classes given to the KIMEventProcessor base.
 */
package com.norvavio.woa.service.websocket.eventstream.person

import com.velberia.kim.core.service.ws.event.BaseEventActionProcessor
import com.velberia.kim.core.service.ws.event.KIMEventProcessor
import com.velberia.kim.core.service.ws.event.person.PersonalBoxOptActionProcessor
import com.velberia.kim.core.service.ws.event.person.PersonalChatCustomDataUpdateActionProcessor
import com.velberia.kim.core.service.ws.event.person.PersonalChatOptActionProcessor
import com.velberia.kim.core.service.ws.event.person.PersonalChatRenameActionProcessor
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class KIMEventStreamPersonalProcessor : KIMEventProcessor<PersonalEvent>() {

    companion object {

        /**
         * 懒加载
         */
        private val lazyInstance: Lazy<KIMEventStreamPersonalProcessor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KIMEventStreamPersonalProcessor()
        }

        fun getInstance(): KIMEventStreamPersonalProcessor {
            return getLazyInstance().value
        }

        /**
         * Returns the Lazy itself, so callers can check isInitialized without forcing creation.
         */
        fun getLazyInstance(): Lazy<KIMEventStreamPersonalProcessor> {
            return lazyInstance
        }
    }

    override fun convertEvent(event: Event): PersonalEvent? {
        // 事件类型不为 2 时不处理
        if (event.eventTypeValue != 2) {
            return null
        }

        // 消费类型为 2 时不处理
        if (event.eventConsumerTypeValue == 2) {
            return null
        }

        // Malformed opData yields null instead of throwing, the same result as a filtered-out
        // event.
        return runCatching { PersonalEvent.parseFrom(event.opData.value) }.getOrNull()
    }

    override fun getOpType(channelEvent: PersonalEvent): OpType {
        return channelEvent.opType
    }

    /**
     * A new mutable list is built on each call.
     */
    override fun getHandlerClasses(): MutableList<Class<out BaseEventActionProcessor<PersonalEvent, *>>> {
        return arrayListOf(
            PersonalChatOptActionProcessor::class.java,
            PersonalBoxOptActionProcessor::class.java,
            PersonalChatRenameActionProcessor::class.java,
            PersonalChatCustomDataUpdateActionProcessor::class.java
        )
    }
}
