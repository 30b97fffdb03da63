/*
 * Message-list cell that creates a KEMessageDocsCardView from the inflated docs card item layout.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocsCardItemBinding

class KEMessageDocsCardCell : KIMExpMessageBaseCell<KEMessageDocsCardView, KDocsCardItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageDocsCardView {
        val binding =
            KimUiMessageListDocsCardItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageDocsCardView(binding, parent)
    }
}
