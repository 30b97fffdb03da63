/*
 * Builds the row view for sticker messages by inflating the same expression item layout as the
 * expression cell and wrapping its binding in KEMessageStickerView.
 */
package com.velberia.kim.sticker.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sticker.databinding.KimUiMessageListExpressionItemBinding

class KEMessageStickerCell : KIMExpMessageBaseCell<KEMessageStickerView, StickerItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageStickerView {
        val binding = KimUiMessageListExpressionItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageStickerView(binding)
    }
}
