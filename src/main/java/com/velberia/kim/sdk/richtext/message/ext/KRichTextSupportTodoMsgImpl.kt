/*
 * Controls the to-do menu for rich-text messages and extracts their to-do text. The menu check
 * looks only at the message type and the customize type. getTodoContent also rejects recalled
 * messages and parses the JSON payload into KIMRichTextMsg.
 */
package com.velberia.kim.sdk.richtext.message.ext

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kop.api.todo.service.KIMExpSupportTodoMsg
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.norvavio.woa.lib.utils.WJsonUtil

class KRichTextSupportTodoMsgImpl : KIMExpSupportTodoMsg {
    override fun isSupportTodoMenu(msg: KIMCoreMessage): Boolean {
        // Both conditions must hold; for example, a kim-customize message with another customize
        // type gives false.
        return if ("kim-customize" == msg.msgType) {
            msg.content.let {
                it is KIMCoreCustomizeMessage
                        && it.customizeType == KMsgRTConstants.KIM_RICH_TEXT_TYPE
            }
        } else {
            false
        }
    }

    /**
     * Recalled messages, other content or customize types, and payloads that parse to null all
     * yield an empty text; otherwise the summary is built with true.
     */
    override fun getTodoContent(msg: KIMCoreMessage): String {
        if (msg.content is KIMCoreCustomizeMessage && !msg.isRecall()) {
            val customizeMsg = msg.content as KIMCoreCustomizeMessage
            // For customize content that is not recalled, this if-expression always returns. Only
            // non-customize or recalled messages reach the final return.
            return if (KMsgRTConstants.KIM_RICH_TEXT_TYPE == customizeMsg.customizeType) {
                val richTextMsg = WJsonUtil.fromJson(customizeMsg.content, KIMRichTextMsg::class.java)
                // The safe call and orEmpty turn a null parse result, or a null summary, into an
                // empty text.
                richTextMsg?.getSummary(true).orEmpty()
            } else {
                ""
            }
        }
        return ""
    }

}
