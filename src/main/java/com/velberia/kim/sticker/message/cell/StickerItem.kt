/*
 * Ties the "kim-sticker" message type to KStickerMessage content for the sticker cell.
 */
package com.velberia.kim.sticker.message.cell

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomParseMessageItem
import com.velberia.kim.sticker.message.model.KStickerMessage

class StickerItem :
    KIMExpCustomParseMessageItem<KStickerMessage>(KEMessageStickerView.MSG_TYPE,KStickerMessage::class.java)
