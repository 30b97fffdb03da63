/*
 * Exposes the calendar module to other modules as a way to open the new-calendar page, plus its
 * deeplink and URL strings.
 */
package com.velberia.kim.api.calendar

import android.content.Context
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService

interface KIMISdkCalendarService : KIMISdkLinkupService {

    fun gotoNewCalendarPage(context: Context)

    val calendarDeeplink: String

    val calendarUrl: String
}
