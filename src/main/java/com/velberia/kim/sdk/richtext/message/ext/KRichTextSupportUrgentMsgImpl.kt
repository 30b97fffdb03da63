/*
 * Shows the urgent menu only for messages of type kim-customize whose content is a customize
 * message with the rich-text type. Recall state and the payload are not checked.
 */
package com.velberia.kim.sdk.richtext.message.ext

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.api.extension.KIMExpSupportUrgentMsg
import com.velberia.kim.sdk.richtext.KMsgRTConstants

class KRichTextSupportUrgentMsgImpl : KIMExpSupportUrgentMsg {
    override fun isSupportUrgentMenu(msg: KIMCoreMessage): Boolean {
        return if ("kim-customize" == msg.msgType) {
            msg.content.let {
                it is KIMCoreCustomizeMessage
                        && it.customizeType == KMsgRTConstants.KIM_RICH_TEXT_TYPE
            }
        } else {
             false
        }
    }
}
