/*
 * Builds a forward preview for expression messages by copying the message's image data into a
 * ForwardImageModel together with the assume, chat and message ids. Content that is not an
 * expression, or whose image cannot be read, falls back to the base parser.
 */
package com.velberia.kim.sticker.message.parser

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser
import com.velberia.kim.sticker.util.MessageUtil

class KExpressionPreviewForwardParser : KIMExpCustomMessageForwardParser() {

    override fun parse(message: KIMCoreMessage): KIMKitLinkupService.BaseShareModel? {
        if (message.content is KIMCoreCustomizeMessage && MessageUtil.isExpression(message.content as KIMCoreCustomizeMessage)) {
            val msgImage = MessageUtil.getMsgImage(message.content as KIMCoreCustomizeMessage)
            val fiModel = msgImage?.let {
                KIMKitLinkupService.ForwardImageModel(
                    message.assumeId,
                    message.chatId.toLong(),
                    message.msgId.toLong(),
                    KIMKitLinkupService.PreviewImageInfo(
                        type = 3,
                        width = it.w,
                        height = it.h,
                        source = it.key,
                        mime = it.type,
                        thumbnailKey = it.thumbnailKey
                    )
                )
            }
            // A null image leaves fiModel null, so control falls through to super.parse instead of
            // returning null.
            if (fiModel != null) return fiModel
        }
        return super.parse(message)
    }
}
