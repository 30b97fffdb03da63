/*
 * Produces the chat summary text for calendar card messages by filling a localized string with the
 * card's template title; a null, recalled or non-calendar message falls back to the base
 * formatter.
 */
package com.velberia.kim.calendar.message

import com.velberia.kim.calendar.R
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.norvavio.woa.lib.utils.WAppRuntime

class KCalendarChatSummaryFormatter: KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message == null || message.content !is KCalendarMessage || message.isRecall()) {
            return super.blockingGetFormattedChatSummary(message)
        }
        return WAppRuntime.getApplication().getString(
            R.string.kim_ui_calendar_summary,
            (message.content as KCalendarMessage).templateData.title
        )
    }
}
