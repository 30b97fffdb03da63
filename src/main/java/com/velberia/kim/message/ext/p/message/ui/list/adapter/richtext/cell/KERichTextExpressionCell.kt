/*
 * Creates a KRichTextExpressionItemView in the given parent for KRichTextExpressionItem cells,
 * with the view and item types fixed by the base generics.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell

class KERichTextExpressionCell : KERichTextBaseCell<KRichTextExpressionItemView, KRichTextExpressionItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextExpressionItemView {
        return KRichTextExpressionItemView(parent)
    }
}
