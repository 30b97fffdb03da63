/*
 * Pairs a rich-text item with its style; equality over both fields drives list diffing.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext

import com.velberia.kim.kit.ui.message.richtext.KRichTextStyle
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItem

data class KRichTextListItem(
    val base: KRichTextBaseItem,
    val style: KRichTextStyle,
)
