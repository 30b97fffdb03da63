/*
 * Holds data classes pairing a chat event with its action message and a leave-group flag with its
 * chat id.
 */
package com.velberia.kim.kit.eventstream.util

import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.EventActionMsg

class WoaChatEventUtil {
    data class ChatEventAndAction(val chatEvent: ChatEvent, val eventActionMsg: EventActionMsg)
    data class LeaveGroupResult(val isLeave:Boolean, val chatId : Long)
    companion object {

    }
}
