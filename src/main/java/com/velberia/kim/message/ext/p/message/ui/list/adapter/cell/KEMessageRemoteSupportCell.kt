/*
 * Supplies remote-support message rows in the chat list, inflating their layout against the parent
 * without attaching it and wrapping the binding in a KEMessageRemoteSupportItemView.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListRemoteSupportItemBinding

class KEMessageRemoteSupportCell : KIMExpMessageBaseCell<KEMessageRemoteSupportItemView, KRemoteSupportItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageRemoteSupportItemView {
        // The parent supplies the inflater and layout params, while the list attaches the view
        // itself.
        val binding = KimUiMessageListRemoteSupportItemBinding.inflate(parent.inflater, parent, false)
        return KEMessageRemoteSupportItemView(binding)
    }

}
