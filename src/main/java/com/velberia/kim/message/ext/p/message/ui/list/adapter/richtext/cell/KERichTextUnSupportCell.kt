/*
 * Wraps a bare View, created with the parent's context, in a KRichTextUnSupportItemView; the
 * parent supplies only that context, and nothing is inflated.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.View
import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell

class KERichTextUnSupportCell : KERichTextBaseCell<KRichTextUnSupportItemView, KRichTextUnSupportItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextUnSupportItemView {
        return KRichTextUnSupportItemView(View(parent.context))
    }

}
