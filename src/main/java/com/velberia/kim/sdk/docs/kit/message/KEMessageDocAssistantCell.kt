/*
 * Creates the list row for doc-assistant notifier items by inflating its binding without attaching
 * it to the parent. The list adds the resulting view to its parent afterwards.
 */
package com.velberia.kim.sdk.docs.kit.message

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.sdk.docs.databinding.KimUiMessageListDocsAssistantNotifierItemBinding

class KEMessageDocAssistantCell :
    KIMExpMessageBaseCell<KEMessageDocAssistantView, DocAssistantItem>() {

    override fun onCreateView(parent: ViewGroup): KEMessageDocAssistantView {
        return KEMessageDocAssistantView(
            KimUiMessageListDocsAssistantNotifierItemBinding.inflate(
                parent.inflater, parent, false
            )
        )
    }

}
