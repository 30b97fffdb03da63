/*
 * Chat-list cell that inflates the docs item layout into a KEChatDocsView for DocsItem rows.
 */
package com.velberia.kim.sdk.docs.kit.chat

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.sdk.docs.databinding.KimKopDocsItemViewBinding

class KEChatDocsCell : KIMExpChatBaseCell<KEChatDocsView, DocsItem>() {
    override fun onCreateView(parent: ViewGroup): KEChatDocsView {
        // Passing false means the view is not attached here; parent only supplies layout params.
        val binding = KimKopDocsItemViewBinding.inflate(parent.inflater, parent, false)
        return KEChatDocsView(binding)
    }
}
