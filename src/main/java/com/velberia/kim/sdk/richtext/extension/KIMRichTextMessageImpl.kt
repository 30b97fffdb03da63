/*
 * Allows quick reply only for messages that isNewRichText reports as carrying rich-text customize
 * content.
 */
package com.velberia.kim.sdk.richtext.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList

class KIMRichTextMessageImpl : KIMExpMessageList() {
    /**
     * 是否支持快速回复
     */
    override fun supportQuickReply(message: KIMCoreMessage): Boolean {
        return message.isNewRichText()
    }
}
