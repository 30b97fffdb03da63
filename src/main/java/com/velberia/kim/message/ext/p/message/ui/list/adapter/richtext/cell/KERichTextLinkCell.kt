/*
 * Creates a KRichTextLinkItemView in the given parent for KRichTextLinkItem cells, as bound by the
 * base cell generics.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell

class KERichTextLinkCell : KERichTextBaseCell<KRichTextLinkItemView, KRichTextLinkItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextLinkItemView {
        return KRichTextLinkItemView(parent)
    }

}
