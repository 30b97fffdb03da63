/*
 * Builds the row view for expression messages: each call inflates a new expression item layout
 * without attaching it to the parent, and wraps the binding in KEMessageExpressionView.
 */
package com.velberia.kim.sticker.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sticker.databinding.KimUiMessageListExpressionItemBinding

class KEMessageExpressionCell : KIMExpMessageBaseCell<KEMessageExpressionView, ExpressionItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageExpressionView {
        val binding = KimUiMessageListExpressionItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageExpressionView(binding)
    }
}
