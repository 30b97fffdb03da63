/*
 * Creates the pic-link list cell's view by inflating its binding into the parent without attaching
 * it, then wrapping the binding in KEMessagePicLinkView.
 */
package com.velberia.kim.kit.message.ext.message.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListPiclinkItemBinding

class KEMessagePicLinkCell : KIMExpMessageBaseCell<KEMessagePicLinkView, PicLinkItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessagePicLinkView {
        val binding = KimUiMessageListPiclinkItemBinding.inflate(parent.inflater, parent, false)
        return KEMessagePicLinkView(binding)
    }
}
