/*
 * Creates the HTML message view for KHtmlItem entries. It inflates the HTML conversation layout
 * against the parent without attaching it, and wraps the binding in KEMessageHtmlItemView, which
 * does all the data binding.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiItemConversationHtmlBinding

/**
 * HTML 消息的 Cell
 */
class KEMessageHtmlCell : KIMExpMessageBaseCell<KEMessageHtmlItemView, KHtmlItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageHtmlItemView {
        val binding = KimUiItemConversationHtmlBinding.inflate(parent.inflater, parent, false)
        return KEMessageHtmlItemView(binding)
    }
}
