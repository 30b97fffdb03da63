/*
 * Lets a message type say whether the calendar menu applies to a given message and supply the
 * calendar content string for it.
 */
package com.velberia.kim.api.calendar

import com.velberia.kim.core.api.KIMCoreMessage
import com.norvavio.woa.lib.meatframe.Meat

interface KIMExpSupportCalendarMsg : Meat {
    fun isSupportCalendarMenu(msg: KIMCoreMessage): Boolean
    fun getCalendarContent(msg: KIMCoreMessage): String
}
