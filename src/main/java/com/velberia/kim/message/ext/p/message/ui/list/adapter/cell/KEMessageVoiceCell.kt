/*
 * Cell for voice list items that inflates the voice layout and builds KEMessageVoiceView from both
 * the binding and the parent. It also defines the payload key PAYLOAD_VOICE_TEXT.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListVoiceItemBinding
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpMessageListItem

internal class KEMessageVoiceCell : KIMExpMessageBaseCell<KEMessageVoiceView, VoiceItem>() {
    companion object {
        const val PAYLOAD_VOICE_TEXT = "p_voice_text"
    }

    override fun onCreateView(parent: ViewGroup): KEMessageVoiceView =
        KimUiMessageListVoiceItemBinding.inflate(parent.inflater, parent, false)
            .let { KEMessageVoiceView(it, parent) }

    /**
     * Returns false for every item, so voice messages never take part in multi-select.
     */
    override fun supportMultiSelectMode(item: KIMExpMessageListItem): Boolean {
        return false
    }
}
