/*
 * Decides whether the calendar menu appears for a message and supplies the text the calendar
 * receives. Both checks require a customize message whose type is the rich-text constant. Only
 * getCalendarContent also rejects recalled messages and parses the payload.
 */
package com.velberia.kim.sdk.richtext.message.ext

import com.velberia.kim.api.calendar.KIMExpSupportCalendarMsg
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.norvavio.woa.lib.utils.WJsonUtil

class KRichTextSupportCalendarMsgImpl : KIMExpSupportCalendarMsg {

    override fun isSupportCalendarMenu(msg: KIMCoreMessage): Boolean {
        // Any other msgType returns false without inspecting the content. A kim-customize message
        // with a different customize type also returns false.
        return if ("kim-customize" == msg.msgType) {
            // There is no recall check here. A recalled rich-text message can still show the menu,
            // while getCalendarContent returns an empty text for it.
            msg.content.let {
                it is KIMCoreCustomizeMessage
                        && it.customizeType == KMsgRTConstants.KIM_RICH_TEXT_TYPE
            }
        } else {
            false
        }
    }

    /**
     * Returns the summary built with true, as copy text does, or an empty text for recalled,
     * non-rich-text or unparseable content.
     */
    override fun getCalendarContent(msg: KIMCoreMessage): String {
        msg.let {
            if (it.content is KIMCoreCustomizeMessage && !it.isRecall()) {
                val customizeMsg = it.content as KIMCoreCustomizeMessage
                if (KMsgRTConstants.KIM_RICH_TEXT_TYPE == customizeMsg.customizeType) {
                    val richTextMsg = WJsonUtil.fromJson(customizeMsg.content, KIMRichTextMsg::class.java)
                    richTextMsg?.let {
                        return it.getSummary(true).orEmpty()
                    }
                }
            }
        }
        return ""
    }

}
