/*
 * Turns the opData bytes of a raw Event into a GlobalEvent and exposes its opType, so
 * KitEventProcessor can route it. No action processor classes are registered for this channel. One
 * shared instance is built lazily, under a lock, on first access.
 */
package com.velberia.kim.kit.eventstream.global

import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.KitEventProcessor
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.GlobalEvent
import com.velberia.kim.kit.proto.event.v3.OpType

class KitEventStreamGlobalProcessor : KitEventProcessor<GlobalEvent>() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KitEventStreamGlobalProcessor()
        }
    }


    /**
     * Any Throwable from malformed bytes is swallowed and becomes null rather than escaping to the
     * caller.
     */
    override fun parserChannelEvent(event: Event): GlobalEvent? {
        return try {
            GlobalEvent.parseFrom(event.opData.value)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getChannelEventOpType(channelEvent: GlobalEvent): OpType {
        return channelEvent.opType
    }

    /**
     * Builds a new empty list on each call.
     */
    override fun getRegister(): MutableList<Class<out BaseEventActionProcessor<GlobalEvent, *>>> {
        return mutableListOf()
    }

}
