package com.velberia.kim.kit.eventstream

import com.google.protobuf.InvalidProtocolBufferException
import com.velberia.kim.kit.db.entity.event.UnSupportEventEntity
import com.velberia.kim.kit.proto.event.v3.ChatEvent
import com.velberia.kim.kit.proto.event.v3.Event
import com.velberia.kim.kit.proto.event.v3.EventType
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * Builds a record of an event this client cannot handle. chatId and assumerId are filled only for
 * chat events.
 */
internal fun Event.turn2UnSupportEvent(assumerId: String = ""): UnSupportEventEntity {
    val entity = UnSupportEventEntity()
    entity.appVersionCode = WAppRuntime.getVersionCode()
    entity.eventType = this.eventType.number
    // Stores the serialized opData bytes read as UTF-8 text.
    entity.data = this.opData.toByteString().toStringUtf8()
    entity.offset = this.offset

    when (val woaEventType = this.woaEventType(assumerId)) {
        is WOAEventType.Chat -> {
            entity.chatId = woaEventType.chatId
            entity.assumerId = assumerId
        }
        else -> {}
    }

    return entity
}


/** 通用获取 Event 对应 WOA 本地表示类型 */
internal fun Event.woaEventType(assumerId: String = ""): WOAEventType? {
    return when (this.eventType) {
        EventType.EVENT_TYPE_GLOBAL -> WOAEventType.Global(assumerId)
        EventType.EVENT_TYPE_PERSONAL -> WOAEventType.Personal(assumerId)
        // A chat payload that fails to parse yields null, the same as an unknown type, instead of
        // throwing.
        EventType.EVENT_TYPE_CHAT -> try {
            val chatEvent = ChatEvent.parseFrom(this.opData.value)
            WOAEventType.Chat(assumerId, chatEvent.chatId)
        }catch (ignore: InvalidProtocolBufferException) {
            null
        }
        else -> null
    }
}


/**
 * 统一通用获取 WOA 本地表示类型对应 protobuf 类型
 */
internal fun WOAEventType.protobufEventType(): EventType? {
    return when (this) {
        is WOAEventType.Chat -> EventType.EVENT_TYPE_CHAT
        is WOAEventType.Global -> EventType.EVENT_TYPE_GLOBAL
        is WOAEventType.Personal -> EventType.EVENT_TYPE_PERSONAL
        else -> null
    }
}
