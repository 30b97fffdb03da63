/*
 * Cell for picture-and-text list items. onCreateView inflates the rich-text layout with
 * attachToRoot false, which leaves adding the view to the caller, and wraps the binding in
 * KEMessageRichTextView.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRichTextItemBinding

class KEMessageRichTextCell : KIMExpMessageBaseCell<KEMessageRichTextView, RichTextItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageRichTextView =
        KimUiMessageListRichTextItemBinding.inflate(parent.inflater, parent, false)
            .let {
                KEMessageRichTextView(it)
            }
}
