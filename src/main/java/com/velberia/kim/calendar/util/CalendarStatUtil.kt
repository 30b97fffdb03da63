/*
 * Sends two calendar click events to StatManager. One is for starting schedule creation from the
 * chat tool menu. The other is for tapping a schedule card, and it sends the numeric chat type as
 * a string.
 */
package com.velberia.kim.calendar.util

import com.norvavio.stat.StatManager

object CalendarStatUtil {

    fun trackingCreateSchedule() {
        StatManager.instance()
            .event(
                "chat_chattool_add_click",
                hashMapOf("function" to "create_schedule")
            )
    }

    fun trackingClickScheduleMsg(chatType: Int) {
        StatManager.instance().event(
            "chat_msgbox_msglist_click",
            mapOf(
                "chattype" to chatType.toString(),
                "msgtype" to SCHEDULE_CARDS
            )
        )
    }

    const val SCHEDULE_CARDS = "schedule_cards"

}
