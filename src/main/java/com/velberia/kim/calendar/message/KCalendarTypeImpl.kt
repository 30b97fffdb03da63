/*
 * Classifies messages: customized content of type "4" whose JSON parses to data with a nonzero
 * event id becomes "kim_calendar_card", and every other message gets the base class's type.
 */
package com.velberia.kim.calendar.message

import com.velberia.kim.calendar.message.model.KCalendarVerify
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.norvavio.woa.lib.utils.WJsonUtil

class KCalendarTypeImpl : KIMMessageType(){

    override fun getMessageType(message: KIMCoreMessage): String? {
        val content = message.content as? KIMCoreCustomizeMessage ?: return null
        val customizeType = content.customizeType
        if ("4" == customizeType){
            val data = WJsonUtil.fromJson(content.content,KCalendarVerify::class.java)
            // A missing event id, or an id of 0, means the message is not a calendar card.
            if (data?.data?.eventId != null && data.data?.eventId!=0L){
                return "kim_calendar_card"
            }
        }
        return super.getMessageType(message)
    }

}
