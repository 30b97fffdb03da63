/*
 * Turns the opData bytes of a raw Event into a PersonalEvent and exposes its opType for routing.
 * It also names three BaseEventActionProcessor classes for this channel. Of the two shown, one
 * declares OP_TYPE_USER_MARK_CHANGE and the other OP_TYPE_USER_CHAT_SETTING through EventOptAnno.
 * One instance is built lazily, under a lock.
 */
package com.velberia.kim.kit.eventstream.person

import com.velberia.kim.kit.eventstream.BaseEventActionProcessor
import com.velberia.kim.kit.eventstream.KitEventProcessor
import com.velberia.kim.kit.eventstream.person.chatgroup.PersonalPackedChatGroupActionProcessor
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.OpType
import com.velberia.kim.kit.proto.event.v3.PersonalEvent

class KitEventStreamPersonalProcessor : KitEventProcessor<PersonalEvent> () {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KitEventStreamPersonalProcessor()
        }
    }

    /**
     * Catches Throwable, not only Exception, so even errors from parsing yield null.
     */
    override fun parserChannelEvent(event: Event): PersonalEvent? {
        return try {
            PersonalEvent.parseFrom(event.opData.value)
        } catch (e: Throwable) {
            null
        }
    }

    override fun getChannelEventOpType(channelEvent: PersonalEvent): OpType {
        return channelEvent.opType
    }

    override fun getRegister(): MutableList<Class<out BaseEventActionProcessor<PersonalEvent, *>>> {
        // Builds a new list on each call, with the classes in the order written; it lists classes
        // and creates no instances.
        return mutableListOf(
            PersonalRemarkActionProcessor::class.java,
            PersonalPackedChatGroupActionProcessor::class.java,
            PersonalGlobalChatActionProcessor::class.java
        )
    }
}
