/*
 * Turns a custom message into a KExpressionMessage for the ExpressionItem cell. It does this only
 * when MessageUtil accepts the message as an expression and returns its image; otherwise parse
 * returns null.
 */
package com.velberia.kim.sticker.message.parser

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.sticker.message.cell.ExpressionItem
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.util.MessageUtil

class KEExpressionParser : KIMMessageParser<KExpressionMessage, ExpressionItem>() {

    override fun parse(message: KIMCoreMessage, customContent: KIMCoreCustomizeMessage): KExpressionMessage? {
        return if (MessageUtil.isExpression(customContent)) {
            val msgImg = MessageUtil.getMsgImage(customContent) ?: return null
            // Both content and customizeType must be non-null at this point, or the non-null
            // assertions throw.
            KExpressionMessage(msgImg, customContent.content!!, customContent.customizeType!!)
        } else null
    }

}
