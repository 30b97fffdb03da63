/*
 * Creates a KRichTextHtmlItemView in the given parent for KRichTextHtmlItem cells, as bound by the
 * base cell generics.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell

class KERichTextHtmlCell : KERichTextBaseCell<KRichTextHtmlItemView, KRichTextHtmlItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextHtmlItemView {
        return KRichTextHtmlItemView(parent)
    }

}
