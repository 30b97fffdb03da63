/*
 * Produces the chat summary and the copy text for markdown messages. Both paths read the same
 * source text and pre-process it with KMarkdownHandleUtil before rendering. Only the summary path
 * skips recalled messages; all other messages go to the base formatter.
 */
package com.velberia.kim.kit.message.ext.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.message.ext.message.model.KMarkdownMessage
import com.velberia.kim.kit.message.ext.util.MessageUtil
import com.velberia.kim.kit.summary.KMarkdownHandleUtil
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.norvavio.woa.lib.wmarkdown.util.MarkdownContentUtil

class KMarkdownSummaryFormatter : KIMChatSummaryFormatter() {

    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall()) {
            if (MessageUtil.isMarkdown(message)) {
                // The typed content's text is preferred, with a fallback to MessageUtil
                // extraction; if both are null, an empty string is rendered.
                val markdown = (message.content as? KMarkdownMessage)?.text
                    ?: MessageUtil.getMarkdownContent(message)
                return MarkdownContentUtil.getMarkWonSummary(KMarkdownHandleUtil.preHandleMD(markdown ?: ""))
            }
            return super.blockingGetFormattedChatSummary(message)
        }
        return super.blockingGetFormattedChatSummary(message)
    }


    /**
     * Unlike the summary, this applies no recall check, so a recalled markdown message still
     * yields its markdown copy text.
     */
    override fun getMsgCopyText(message: KIMCoreMessage?): String {
        if (message != null && MessageUtil.isMarkdown(message)) {
            val markdown = (message.content as? KMarkdownMessage)?.text
                ?: MessageUtil.getMarkdownContent(message)
            return MarkdownContentUtil.getCopyMarkWon(KMarkdownHandleUtil.preHandleMD(markdown ?: ""))
        }
        return super.getMsgCopyText(message)
    }
}
