/*
 * Lets expression and sticker messages offer quick reply, and leaves every other content type to
 * the base list rule.
 */
package com.velberia.kim.sticker

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.message.model.KStickerMessage

class KMessageListStickImpl : KIMExpMessageList() {
    override fun supportQuickReply(message: KIMCoreMessage): Boolean {
        if (message.content is KExpressionMessage || message.content is KStickerMessage
        ) {
            return true
        }
        return super.supportQuickReply(message)
    }
}
