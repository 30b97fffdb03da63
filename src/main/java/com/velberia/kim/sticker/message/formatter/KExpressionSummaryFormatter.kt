/*
 * Builds the chat-list summary for expression messages that have not been recalled, and passes
 * every other message to the base formatter. A sticker name that is neither null nor empty is
 * formatted into a string resource; otherwise a generic expression label is returned.
 */
package com.velberia.kim.sticker.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.util.MessageUtil
import com.norvavio.woa.lib.utils.WResourcesUtil

class KExpressionSummaryFormatter: KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        // The check that content is a KExpressionMessage lets the cast below succeed, because
        // KExpressionMessage extends KIMCoreCustomizeMessage.
        if (message != null && !message.isRecall() && message.content is KExpressionMessage) {
            val customizeMessage = message.content as KIMCoreCustomizeMessage
            if (MessageUtil.isExpression(customizeMessage)) {
                MessageUtil.getMsgImage(customizeMessage)?.let {
                    if (!it.stickerName.isNullOrEmpty()) {
                        return WResourcesUtil.getString(R.string.kim_ui_expression_hold, it.stickerName)
                    }
                }
            }
            // Reached when MessageUtil does not treat the content as an expression, when it finds
            // no image, or when the sticker name is null or empty.
            return WResourcesUtil.getString(R.string.kim_ui_expression)
        }
        return super.blockingGetFormattedChatSummary(message)
    }
}
