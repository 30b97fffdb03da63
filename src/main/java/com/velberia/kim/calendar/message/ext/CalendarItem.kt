/*
 * Registers KCalendarMessage as the content class for custom messages parsed under the
 * kim_calendar_card key.
 */
package com.velberia.kim.calendar.message.ext

import com.velberia.kim.calendar.message.KCalendarMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem

class CalendarItem : KIMExpCustomParseMessageItem<KCalendarMessage>(
    "kim_calendar_card", KCalendarMessage::class.java
)
