/*
 * Creates a KRichTextGridImageItemView in the given parent for KRichTextGridImageItem cells, with
 * the view and item types fixed by the base generics.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.richtext.cell

import android.view.ViewGroup
import com.velberia.kim.kit.ui.message.richtext.adapter.cell.KERichTextBaseCell

class KERichTextGridImageCell : KERichTextBaseCell<KRichTextGridImageItemView, KRichTextGridImageItem>() {
    override fun onCreateView(parent: ViewGroup): KRichTextGridImageItemView {
        return KRichTextGridImageItemView(parent)
    }
}
