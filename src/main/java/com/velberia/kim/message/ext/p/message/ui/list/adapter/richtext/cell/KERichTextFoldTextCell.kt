/*
 * Builds a KRichTextFoldTextItemView for fold text items, but declares the return as the generic
 * KRichTextBaseItemView, so callers see only the base view type.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KRichTextBaseItemView

class KERichTextFoldTextCell : KERichTextBaseCell<KRichTextBaseItemView<KRichTextFoldTextItem>, KRichTextFoldTextItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextBaseItemView<KRichTextFoldTextItem> {
        return KRichTextFoldTextItemView(parent)
    }
}
