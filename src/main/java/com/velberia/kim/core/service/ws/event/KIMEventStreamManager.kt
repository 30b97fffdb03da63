/*
 * Takes event-stream data and keeps, per source, the highest event offset seen, so that only new
 * events reach the registered processors and KIMService. A source is a WOAEventType built from the
 * receiver's bizUid and, for chat events, the chat id parsed from the payload. onPushData checks a
 * single pushed event against the known offset: it dispatches it, triggers a repository sync on a
 * gap, or ignores it. dispatchEvents filters a batch, groups it, raises the cached offsets,
 * processes the groups and then persists the offsets.
 */
package com.velberia.kim.core.service.ws.event

import com.google.protobuf.InvalidProtocolBufferException
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.db.entity.EventOffsetEntity
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.ws.event.chat.KIMEventStreamChatProcessor
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.kim.push.v4.PushData
import com.velberia.kim.proto.kim.user.v3.Identity
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.service.websocket.eventstream.person.KIMEventStreamPersonalProcessor
import java.util.concurrent.ConcurrentHashMap

class KIMEventStreamManager {

    /**
     * Written only by getLastOffset, from the repository, and by the compare-and-set loop in
     * updateLastOffsets.
     */
    private val lastOffsets = ConcurrentHashMap<WOAEventType, Long>()
    private var processors = ConcurrentHashMap<EventType, KIMEventProcessor<out Any>>()

    init {
        val list = hashSetOf<WOAEventType>()
    }

    fun registerProcessors(){
        registerProcessor(KIMEventStreamPersonalProcessor.getInstance(),EventType.EVENT_TYPE_PERSONAL)
        registerProcessor(KIMEventStreamChatProcessor.getInstance(),EventType.EVENT_TYPE_CHAT)
    }

    fun <T : KIMEventProcessor<out Any>> registerProcessor(processor: T, type: EventType) {
        // Registering again for the same EventType replaces the earlier processor. onRegistered
        // runs after the processor is stored.
        processors[type] = processor
        processor.onRegistered()
    }

    fun onPushData(pushByteArray: ByteArray) {
        try {
            val pushData = PushData.parseFrom(pushByteArray)
            val event = Event.parseFrom(pushData.data)
            val receiver = pushData.receiver
            val id = receiver?.bizUid ?: ""
            // Events whose type is not global, personal or chat, or whose chat payload fails to
            // parse, are dropped here.
            val eventType = toWOAEventType(event, id) ?: return
            val localOffset = getLastOffset(eventType)
            WLog.log(
                "KIMEventStreamManager",
                "pushResponse new event offset:${event.offset} prev:${event.prev} localOffset:${localOffset}"
            )
            // Example: with a local offset of 10, prev 12 triggers a sync and the event is not
            // applied, prev 10 dispatches the event, and prev 8 is only logged. A global source
            // with a gap matches neither sync branch.
            if (event.prev > localOffset) {
                // 同步聊天事件
                if (eventType is WOAEventType.Chat) {
                    var chatEvent: ChatEvent = KIMEventStreamChatProcessor.getInstance().convertEvent(event) ?: return
                    WLog.log(
                        "KIMEventStreamManager",
                        "pushResponse syncChatEvent"
                    )
                    // The member fetch serves as the sync for a chat gap. Its result is not used
                    // here.
                    KIMDependencies.getChatRepository().getChatMemberEntities(id, chatEvent.chatId.toString(), null, false)
                }
                // 同步聊天列表
                if (eventType is WOAEventType.Personal) {
                    WLog.log(
                        "KIMEventStreamManager",
                        "syncChatListWithPushEvent id:$id localOffset:${localOffset} pre:${event.prev}"
                    )
                    KIMDependencies.getChatRepository().syncChatList(id)
                }
            } else if (event.prev == localOffset) {
                dispatchEvents(receiver,arrayListOf(event))
            } else {
                WLog.debugLog("KIMEventStreamManager", "pushResponse localOffset > new event")
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }
    }

    /**
     * With isCompareLastOffset false, every mappable event passes, and neither the cache nor the
     * stored offsets change.
     */
    fun dispatchEvents(identity: Identity?, events: List<Event>, isCompareLastOffset: Boolean = true) {
        if (events.isEmpty()) {
            return
        }
        WLog.log(
            "KIMEventStreamManager",
            "processEvents event size: ${events.size} isCompareLastOffset: $isCompareLastOffset"
        )
        // The identity's bizUid keys both the offset check and the stored offsets, as in onPushData.
        val id = identity?.bizUid ?: ""
        val newEvents = arrayListOf<Event>()
        events.forEach {
            val eventType = toWOAEventType(it, id) ?: return@forEach

            if (isCompareLastOffset) {
                // This reads only the cache, not the repository, and a source not yet cached
                // compares against 0. With 10 cached, offsets 9, 10 and 11 leave only 11.
                if ((lastOffsets[eventType] ?: 0L) >= it.offset) {
                    return@forEach
                }
            }
            newEvents.add(it)
        }

        val eventsByEventType = hashMapOf<WOAEventType, MutableList<Event>>()
        val primaryEventsByEventType = hashMapOf<WOAEventType, MutableList<Event>>()
        val refreshEventIdentities = hashSetOf<WOAEventType>()
        newEvents.forEach {
            // Chat payloads are parsed again here. Grouping relies on equal WOAEventType values
            // landing on the same map key.
            val eventType = toWOAEventType(it, id) ?: return@forEach
            refreshEventIdentities.add(eventType)

            // 消费类型为 2 的事件单独分发
            if (it.eventConsumerTypeValue == 2) {
                val list = primaryEventsByEventType[eventType]
                if (list == null) {
                    primaryEventsByEventType[eventType] = arrayListOf(it)
                } else {
                    list.add(it)
                }
            } else {
                val list = eventsByEventType[eventType]
                if (list == null) {
                    eventsByEventType[eventType] = arrayListOf(it)
                } else {
                    list.add(it)
                }
            }
        }

        // Offsets are raised before any processor runs, so the events in this batch count as seen
        // from this point on.
        updateLastOffsets(isCompareLastOffset, eventsByEventType)
        updateLastOffsets(isCompareLastOffset, primaryEventsByEventType)

        eventsByEventType.forEach { (key, value) ->
            val eventType = key.eventType
            WLog.debugLog("KIMEventStreamManager", "processEvents item:${value.size} key:${eventType}")
            // A group whose EventType has no registered processor is skipped, including the
            // dispatchPrimaryEvents call.
            processors[eventType]?.also { processor ->
                val woaEvents = value.map {
                    KIMEvent(it, identity)
                }.toMutableList()
                WLog.debugLog("KIMEventStreamManager", "processEvents woaEvents:${woaEvents.size}")
                if (woaEvents.isNotEmpty()) {
                    processor.processEvents(woaEvents)
                    // KIMService receives the whole group, whatever the processor's handlers
                    // accepted.
                    KIMService.getInstance().dispatchPrimaryEvents(woaEvents)

                    WLog.debugLog("KIMEventStreamManager", "core_size:${woaEvents.size}")
                }
            }
        }
        // Consumer-type-2 events bypass the processors. They go to KIMService in one list across
        // all sources, even for types with no registered processor.
        val primaryWoaEvents =
            primaryEventsByEventType.flatMap {
                it.value.map {
                    KIMEvent(it, identity)
                }
            }.toMutableList()
        if (primaryWoaEvents.isNotEmpty()) {
            KIMService.getInstance().dispatchSecondaryEvents(primaryWoaEvents)
            WLog.debugLog("KIMEventStreamManager", "not_core_size:${primaryWoaEvents.size}")
        }
        if (isCompareLastOffset) {
            // Every source seen in the batch is saved with its cached value, which may be higher
            // than this batch's maximum.
            saveOffsets(refreshEventIdentities)
        }
    }

    /**
     * A null result tells both callers to skip the event.
     */
    private fun toWOAEventType(event: Event, assumerId: String): WOAEventType? {
        return when (event.eventType) {
            EventType.EVENT_TYPE_GLOBAL -> WOAEventType.Global(assumerId)
            EventType.EVENT_TYPE_PERSONAL -> WOAEventType.Personal(assumerId)
            EventType.EVENT_TYPE_CHAT -> try {
                val chatEvent = ChatEvent.parseFrom(event.opData.value)
                WOAEventType.Chat(assumerId, chatEvent.chatId)
            } catch (e: InvalidProtocolBufferException) {
                null
            }
            else -> null
        }
    }

    private fun getLastOffset(key: WOAEventType): Long {
        // Only chat and personal sources fall back to the repository, and a found value is cached.
        // A missing row returns 0 uncached and is looked up again next time. A global source reads
        // 0 unless the cache holds a value.
        return lastOffsets[key] ?: run {
            (when (key) {
                is WOAEventType.Chat -> {
                    KIMDependencies.getChatRepository().getEventOffset(
                        key.assumerId,
                        key.eventType.number,
                        key.chatId.toString(),
                    )?.offset
                }

                is WOAEventType.Personal -> {
                    KIMDependencies.getChatRepository().getEventOffsetByType(key.assumerId, key.eventType.number)?.offset
                }

                else -> null
            })?.also {
                lastOffsets[key] = it
            } ?: 0L
        }
    }

    private fun saveOffsets(identities: MutableSet<WOAEventType>) {
        identities.forEach {
            val eventType = it.eventType
            // Each source is saved as one entity: source holds the assumer id, and chatId holds
            // the chat id for chat sources and "0" otherwise.
            KIMDependencies.getChatRepository().saveEventOffset(
                EventOffsetEntity().also { event ->
                    event.source = when (it) {
                        is WOAEventType.Chat -> it.assumerId
                        is WOAEventType.Personal -> it.assumerId
                        is WOAEventType.Global -> it.assumerId
                        else -> ""
                    }
                    event.chatId = if(it is WOAEventType.Chat) it.chatId.toString() else "0"
                    event.offset = lastOffsets[it] ?: 0L
                    event.eventType = eventType.number
                    WLog.debugLog("KIMEventStreamManager", "saveVersion lastOffset:${event.offset} eventType:${event.eventType}")
                }
            )
        }
    }

    private fun updateLastOffsets(isCompareLastOffset: Boolean, eventsByEventType: Map<WOAEventType, MutableList<Event>>) {
        eventsByEventType.forEach { (identity, eventList) ->
            if (isCompareLastOffset) {
                var maxLastOffset = 0L
                eventList.forEach {
                    if (it.offset > maxLastOffset) {
                        maxLastOffset = it.offset
                    }
                }
                // The cached offset only ever rises. A lower batch maximum never moves it back.
                // Compare-and-set loop, since ConcurrentHashMap.merge needs API 24 (minSdk is 23).
                while (true) {
                    // putIfAbsent returns null when it inserted the value, which ends the loop.
                    // Otherwise replace succeeds only if the value still equals old, and a
                    // concurrent change makes the loop retry. Example: with 12 cached, a batch
                    // maximum of 15 stores 15, and a batch maximum of 8 leaves 12.
                    val old = lastOffsets.putIfAbsent(identity, maxLastOffset) ?: break
                    if (old >= maxLastOffset || lastOffsets.replace(identity, old, maxLastOffset)) break
                }
            }
        }
    }

    companion object {
        /**
         * Lazily created singleton. registerProcessors must still be called on it before any
         * processor receives events.
         */
        val instance: KIMEventStreamManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED)
        { KIMEventStreamManager() }
    }

}
