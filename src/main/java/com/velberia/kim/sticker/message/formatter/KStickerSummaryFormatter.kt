/*
 * Uses the sticker's key as the chat summary for sticker messages that have not been recalled, or
 * an empty string when the key is null. Null, recalled or other messages go to the base formatter.
 */
package com.velberia.kim.sticker.message.formatter

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.transformer.KIMChatSummaryFormatter
import com.velberia.kim.sticker.message.model.KStickerMessage

class KStickerSummaryFormatter: KIMChatSummaryFormatter() {
    override fun blockingGetFormattedChatSummary(message: KIMCoreMessage?): String {
        if (message != null && !message.isRecall() && message.content is KStickerMessage) {
            val stickerMessage: KStickerMessage = message.content as KStickerMessage
            return stickerMessage.sticker.key ?: ""
        }
        return super.blockingGetFormattedChatSummary(message)
    }
}
