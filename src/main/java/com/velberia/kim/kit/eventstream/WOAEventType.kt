/*
 * Tags an EventType with its target: Global and Personal carry an assumerId and Chat also a
 * chatId, each defaulting to its own EventType constant.
 */
package com.velberia.kim.kit.eventstream

import com.velberia.kim.kit.proto.event.v3.EventType

open class WOAEventType(val eventType: EventType){

    data class Global(var assumerId:String, private var type: EventType = EventType.EVENT_TYPE_GLOBAL):WOAEventType(type)

    data class Personal(var assumerId:String, private val type: EventType = EventType.EVENT_TYPE_PERSONAL):WOAEventType(type)

    data class Chat(val assumerId :String, val chatId:Long, private val type: EventType = EventType.EVENT_TYPE_CHAT):WOAEventType(type)
}
