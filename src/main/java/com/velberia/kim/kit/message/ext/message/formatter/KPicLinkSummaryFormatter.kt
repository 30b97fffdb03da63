/*
 * Summarizes pic-link messages that are not recalled by their title alone. A missing content or
 * title gives an empty string, and every other message goes to the base formatter.
 */
package com.velberia.kim.kit.message.ext.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter

class KPicLinkSummaryFormatter: KIMChatSummaryFormatter()  {

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall()) {
            if (MessageUtil.isPicLink(message)) {
                val content = MessageUtil.getPicLinkContent(message)
                return content?.title ?: ""
            }
        }
        return super.blockingGetFormattedChatSummary(message)
    }
}
