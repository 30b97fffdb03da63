/*
 * Wraps one seat as a chat-list entry with the fixed type value -100. It reports the seat's
 * creation time as its update time, is never sticky and uses pin order 0.
 */
package com.velberia.kim.sdk.seats.ui.cell

import com.velberia.kim.api.seats.model.KSeat
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem

class KEChatSeatItem(val kSeat: KSeat) : KChatListItem(-100) {
    override fun updateTime(): Long {
        return kSeat.createTime
    }

    override fun isStick(): Boolean {
        return false
    }

    override fun pinOrder(): Int {
        return 0
    }
}
