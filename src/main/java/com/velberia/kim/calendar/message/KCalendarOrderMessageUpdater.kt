/*
 * Applies calendar update orders to messages already in the list. relationMessageIds parses the
 * order JSON. For a calendar_update order with an empty assumerId and a nonzero event id, it asks
 * the repository which cached messages belong to that event. updateMessages then rebuilds each of
 * those messages with freshly serialized template content. It keeps only the messages whose stored
 * update time is older than the one in the order.
 */
package com.velberia.kim.calendar.message

import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.model.CalendarOrderData
import com.velberia.kim.calendar.repository.KCalendarRepository
import com.velberia.kim.kit.extension.msg.list.IOrderMessageUpdater
import com.velberia.kim.kit.extension.msg.list.Message
import com.velberia.kim.kit.extension.msg.list.OrderMessage
import com.norvavio.woa.lib.utils.WJsonUtil

class KCalendarOrderMessageUpdater : IOrderMessageUpdater {

    companion object {
        private const val TARGET_CALENDAR = "calendar"
        private const val UPDATE = "calendar_update"
    }

    override fun relationMessageIds(order: OrderMessage): List<String>? {
        val actionUser = order.assumerId
        if (order.target != TARGET_CALENDAR || order.data.isEmpty()) {
            return null
        }
        val orderData = WJsonUtil.fromJson(order.data, CalendarOrderData::class.java)
        // Only calendar_update orders with an empty assumerId go on; any other operation, or a
        // non-empty assumer, yields null.
        if (UPDATE != orderData.operation || actionUser.isNotEmpty()) {
            return null
        }
        val calendarData = orderData.content?.data
        calendarData?.let {
            // An event id of 0 stands for no event, so no lookup is made.
            if (calendarData.eventId != 0L) {
                return KCalendarRepository.instance.findRelationMsgIds(it.eventId)
            }
        }
        return null
    }

    override fun updateMessages(order: OrderMessage, messages: List<Message>): List<Message> {
        val calendarOrderData = WJsonUtil.fromJson(order.data, CalendarOrderData::class.java)
        val calendarData = calendarOrderData?.content?.data
        if (calendarData == null || calendarData.eventId == 0L) {
            return emptyList()
        }
        val tempId = calendarOrderData.content?.templateId
        // The new content is serialized once and shared by every message that passes the checks
        // below.
        val newContent = WJsonUtil.toJson(
            TemplateMessage(
                tempId,
                calendarData
            )
        )
        // A message is dropped when its content does not parse, has no data, belongs to another
        // event or is not older. For example, an order updateTime of 200 rewrites a stored 150 but
        // not a stored 200 or 250, because the comparison is strict.
        return messages.mapNotNull {
            val templateMessage =
                WJsonUtil.fromJson(it.content, TemplateMessage::class.java) ?: return@mapNotNull null
            templateMessage.data?.takeIf { m -> m.eventId == calendarData.eventId }
                ?.takeIf { _ ->
                    val dataCalendar = templateMessage.data
                    calendarData.updateTime > (dataCalendar?.updateTime ?: 0L)
                }?.let { _ ->
                    Message(
                        it.chatId,
                        it.msgId,
                        newContent
                    )
                }
        }
    }
}
