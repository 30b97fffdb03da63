/*
 * Decides which messages the calendar message list takes. Customized content of type "4" whose
 * JSON has an event id is accepted. As a side effect, its event, chat and message ids are cached
 * in the repository, and the order updater returned below uses that cache to find messages to
 * update. Quick reply is turned off for these messages.
 */
package com.velberia.kim.calendar.message

import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.list.IOrderMessageUpdater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.norvavio.woa.lib.utils.WJsonUtil

class KEMessageListCalendar : KIMExpMessageList() {

    override fun filter(message: KIMCoreMessage): Boolean {
        val content = message.content
        return if (content is KIMCoreCustomizeMessage) {
            if ("4" == content.customizeType) {
                val templateId = WJsonUtil.fromJson(
                    content.content,
                    TemplateMessage::class.java
                )
                // Unlike KCalendarTypeImpl, an event id of 0 still passes here and is cached.
                templateId?.data?.eventId?.let {
                    val calendarRepository = KCalendarRepository.instance
                    calendarRepository.cacheEvent(it, message.chatId, message.msgId)
                    return true
                }
                return false
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun supportQuickReply(message: KIMCoreMessage): Boolean {
        return false
    }

    override fun orderMessageUpdater(): IOrderMessageUpdater? {
        return KCalendarOrderMessageUpdater()
    }
}
