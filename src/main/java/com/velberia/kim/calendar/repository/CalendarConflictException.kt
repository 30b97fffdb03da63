/*
 * Exception carrying the conflicting calendar event; no message or cause is set.
 */
package com.velberia.kim.calendar.repository

import com.velberia.kim.calendar.api.model.CalendarConflictResult

class CalendarConflictException(
    val event: CalendarConflictResult.Data.ConflictEvent
) : Exception()
