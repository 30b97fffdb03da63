/*
 * Creates the list cell for template messages by inflating its item binding against the parent
 * without attaching it, then wrapping it in a KEMessageTemplateView.
 */
package com.velberia.kim.calendar.message.ext

import android.view.ViewGroup
import com.velberia.kim.calendar.databinding.KimUiMessageListTemplateItemBinding
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell

class KEMessageTemplateCell : KIMExpMessageBaseCell<KEMessageTemplateView, KTemplateItem>() {
    override fun onCreateView(parent: ViewGroup): KEMessageTemplateView {
        return KEMessageTemplateView(
            KimUiMessageListTemplateItemBinding.inflate(parent.inflater, parent, false)
        )
    }
}
