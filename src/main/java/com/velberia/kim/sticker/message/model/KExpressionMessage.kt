/*
 * Expression message content that pairs the parsed MsgImage with the raw content and customize
 * type passed to the base class.
 */
package com.velberia.kim.sticker.message.model

import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.sticker.menu.model.MsgImage

class KExpressionMessage(
        val msgImage: MsgImage,
        originContent: String,
        customizeType: String
) : KIMCoreCustomizeMessage(originContent, customizeType)
