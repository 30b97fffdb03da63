/*
 * Names the type of custom messages for the message list. Only a customizeType of "0" is examined.
 * MessageUtil then decides between "kim-expression" and "kim-sticker", and every other message
 * maps to null.
 */
package com.velberia.kim.sticker.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.sticker.util.MessageUtil

class KMessageTypeStickerImpl : KIMMessageType() {

    override fun getMessageType(message: KIMCoreMessage): String? {
        return parseType(message)
    }

    private fun parseType(message: KIMCoreMessage): String? {
        val content = message.content
        // Content that is not a custom message returns null before any further check.
        val customize = content as? KIMCoreCustomizeMessage ?: return null
        if (customize.customizeType != "0") {
            return null
        }
        // The expression test runs first, so content that passes both tests is reported as
        // "kim-expression".
        return if (MessageUtil.isExpression(customize)) {
            "kim-expression"
        } else if (MessageUtil.isSticker(customize)) {
            "kim-sticker"
        } else {
            null
        }
    }
}
