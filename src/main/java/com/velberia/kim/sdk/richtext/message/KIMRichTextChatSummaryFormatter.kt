/*
 * Converts rich-text customize messages to plain text for the chat list summary and for copying.
 * Other messages go to the base formatter. Both overrides run the same checks: the message is
 * non-null, its content is a customize message, it is not recalled, and its customize type is the
 * rich-text constant. The payload JSON is then parsed into KIMRichTextMsg. The summary path calls
 * getSummary(false) and the copy path calls getSummary(true).
 */
package com.velberia.kim.sdk.richtext.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.norvavio.woa.lib.utils.WJsonUtil

class KIMRichTextChatSummaryFormatter : KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        message?.let {
            // Recalled messages skip this branch, so the base formatter decides their text.
            if (it.content is KIMCoreCustomizeMessage && !it.isRecall()) {
                val customizeMsg = it.content as KIMCoreCustomizeMessage
                if (KMsgRTConstants.KIM_RICH_TEXT_TYPE == customizeMsg.customizeType) {
                    // A null parse result does not return an empty text; control falls through to
                    // the base formatter.
                    val richTextMsg = WJsonUtil.fromJson(customizeMsg.content, KIMRichTextMsg::class.java)
                    richTextMsg?.let {
                        return it.getSummary(false)
                    }
                }
            }
        }
        return super.blockingGetFormattedChatSummary(message)
    }

    override fun getMsgCopyText(message: KIMCoreMessage?): String {
        message?.let {
            if (it.content is KIMCoreCustomizeMessage && !it.isRecall()) {
                val customizeMsg = it.content as KIMCoreCustomizeMessage
                if (KMsgRTConstants.KIM_RICH_TEXT_TYPE == customizeMsg.customizeType) {
                    val richTextMsg = WJsonUtil.fromJson(customizeMsg.content, KIMRichTextMsg::class.java)
                    richTextMsg?.let {
                        return it.getSummary(true)
                    }
                }
            }
        }
        return super.getMsgCopyText(message)
    }
}
