/*
 * Singleton supplier that looks up the calendar service on every call and throws if the lookup
 * returns null.
 */
package com.velberia.kim.kit.group.ui.settings

import com.velberia.kim.api.calendar.KIMISdkCalendarService
import com.velberia.kim.kit.KIM

internal object CalendarServiceProvider :
    () -> KIMISdkCalendarService {
    override fun invoke(): KIMISdkCalendarService {
        return KIM.getService().getLinkUpService(KIMISdkCalendarService::class.java)!!
    }
}
