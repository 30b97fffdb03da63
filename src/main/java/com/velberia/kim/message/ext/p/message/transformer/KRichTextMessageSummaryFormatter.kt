/*
 * Builds the chat-list summary for picture-text messages that are not recalled. It joins the
 * summary of each item from KRichTextItemCreator.parseItem and skips null ones. Any other message,
 * including a recalled or null one, uses the superclass summary.
 */
package com.velberia.kim.message.ext.p.message.transformer

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCorePicTextMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.KRichTextItemCreator

class KRichTextMessageSummaryFormatter : KIMChatSummaryFormatter() {

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message?.content is KIMCorePicTextMessage && !message.isRecall()) {
            val items = KRichTextItemCreator.parseItem(message)
            val summary = StringBuilder()
            items?.forEach {
                val s = it.summary
                if (s != null) {
                    summary.append(s)
                }
            }
            // Summaries are joined with no separator. A null item list gives an empty string.
            return summary.toString()
        }
        return super.blockingGetFormattedChatSummary(message)
    }


}
