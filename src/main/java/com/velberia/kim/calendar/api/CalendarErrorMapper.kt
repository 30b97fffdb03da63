/*
 * Turns a server result code from a calendar request into a string resource id to show the user,
 * with a generic operation-failed message as the fallback.
 */
package com.velberia.kim.calendar.api

import com.velberia.kim.calendar.R
import com.norvavio.woa.sdk.net.WErrorMapper

class CalendarErrorMapper : WErrorMapper {
    override fun map(result: String): Int? {
        // Codes must match exactly and are case-sensitive. Any code not listed gets the generic
        // failure string, so this method never returns null despite its nullable type.
        return when (result) {
            "CalendarSIDNotExist" -> R.string.kim_ui_calendar_sid_not_exist
            "CalendarExpired" -> R.string.kim_ui_calendar_error_expired
            "CalendarClosed" -> R.string.kim_ui_calendar_error_closed
            "CalendarGroupNotExist" -> R.string.kim_ui_calendar_group_not_exist
            "CalendarNotExist" -> R.string.kim_ui_calendar_not_exist
            "CalendarCreatorNotExist" -> R.string.kim_ui_calendar_creator_not_exist
            "CalendarUserNotExist" -> R.string.kim_ui_calendar_user_not_exist
            else -> R.string.kim_ui_calendar_operate_failed
        }
    }
}
