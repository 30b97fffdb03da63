/*
 * Turns a custom message into a KStickerMessage for the StickerItem cell. It returns null unless
 * MessageUtil accepts the message as a sticker and yields a sticker image.
 */
package com.velberia.kim.sticker.message.parser

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.sticker.message.cell.StickerItem
import com.velberia.kim.sticker.message.model.KStickerMessage
import com.velberia.kim.sticker.util.MessageUtil

class KEStickerParser: KIMMessageParser<KStickerMessage, StickerItem>() {

    override fun parse(message: KIMCoreMessage, customContent: KIMCoreCustomizeMessage): KStickerMessage? {
        return if (MessageUtil.isSticker(customContent)) {
            // A null image ends parsing with null instead of building a message that has no
            // sticker.
            val stickerImg = MessageUtil.getStickerImage(customContent) ?: return null
            KStickerMessage(stickerImg, customContent.content!!, customContent.customizeType!!)
        } else null
    }

}
