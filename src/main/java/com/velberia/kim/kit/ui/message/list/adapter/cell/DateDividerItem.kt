package com.velberia.kim.kit.ui.message.list.adapter.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

/**
 * The date row put before a message; timestamp is the message's send time in milliseconds.
 */
class DateDividerItem(val timestamp: Long) : KIMExpMessageListItem(-2) {

    /**
     * The date shown on the row.
     */
    val date: Long
        get() = timestamp

    /**
     * One divider per timestamp, kept apart from message ids by its sign.
     */
    override fun getStableId(): Long {
        return -timestamp
    }
}
