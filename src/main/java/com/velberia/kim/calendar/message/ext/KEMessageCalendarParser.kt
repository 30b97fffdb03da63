/*
 * Turns custom messages into KCalendarMessage for CalendarItem. Only customize type "4" is
 * handled: its JSON content is parsed into TemplateMessage, and the data becomes a calendar
 * message.
 */
package com.velberia.kim.calendar.message.ext

import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.message.KCalendarMessage
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.norvavio.woa.lib.utils.WJsonUtil

class KEMessageCalendarParser : KIMMessageParser<KCalendarMessage, CalendarItem>() {

    override fun parse(
        message: KIMCoreMessage,
        customContent: KIMCoreCustomizeMessage
    ): KCalendarMessage? {
        // Checks message.content, not the customContent argument.
        if (message.content !is KIMCoreCustomizeMessage) {
            return null
        }
        val customizeMsg = message.content as KIMCoreCustomizeMessage
        if (customizeMsg.customizeType == "4") {
            // Returns null if any step fails: the JSON does not parse, data is absent, or eventId
            // is 0. In each case no calendar card is built.
            val templateMsg =
                WJsonUtil.fromJson(customizeMsg.content, TemplateMessage::class.java)
                    ?: return null
            val templateData = templateMsg.data ?: return null
            if (templateData.eventId == 0L) {
                return null
            }
            return KCalendarMessage(templateData).apply {
                // The new message takes its customize type from the source message.
                customizeType = customizeMsg.customizeType
            }
        }
        return null
    }
}
