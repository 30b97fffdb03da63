/*
 * Base cell for rich-text items; updateViewStyle passes a KRichTextStyle to the item view, which
 * keeps it in richTextStyle for its subclasses.
 */
package com.velberia.kim.kit.ui.message.richtext.adapter.cell

import com.velberia.kim.kit.extension.KIMExpBaseCell
import com.velberia.kim.kit.ui.message.richtext.KRichTextStyle

abstract class KERichTextBaseCell<IV : KRichTextBaseItemView<D>, D : KRichTextBaseItem> :
    KIMExpBaseCell<IV, D>() {

    fun updateViewStyle(iv: IV, style: KRichTextStyle) {
        iv.updateStyle(style)
    }
}
