/*
 * Produces the chat-list summary for messages the HTML helper recognises, using their extracted
 * HTML content. All other messages go to the parent formatter.
 */
package com.velberia.kim.message.ext.p.message.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.message.ext.p.message.menu.html.HtmlMsgUtil

class HtmlMsgContentFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        message?.let {
            try {
                if (HtmlMsgUtil.isHtmlMsg(it)) {
                    val htmlMsgContent = HtmlMsgUtil.getHtmlContent(it)
                    return htmlMsgContent ?: ""
                }
            } catch (e: Exception){

            }
        }
        // Reached for null and non-HTML messages, and also when the check or extraction throws,
        // because the exception is swallowed.
        return super.blockingGetFormattedChatSummary(message)
    }
}
