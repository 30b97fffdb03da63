/*
 * Offers the calendar input-panel entry only when calendarFunConfig.calendarEnable is true.
 * Otherwise this factory adds no extensions.
 */
package com.velberia.kim.calendar.message.ext

import com.velberia.kim.calendar.calendarFunConfig
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension

class KECalendarFactory : KIMExpInputFactory() {
    override fun newExtensions(): List<KIMExpInputPanelExtension> {
        return if (calendarFunConfig.calendarEnable) listOf(CalendarExt()) else emptyList()
    }
}
