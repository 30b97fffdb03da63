/*
 * Sticky strip cell for the assistant box. It builds a KEStickyBoxView over the fold sticky layout
 * and passes it the chat list config.
 */
package com.velberia.kim.message.ext.p.chat.cell.sticky

import android.view.ViewGroup
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell
import com.velberia.kim.message.ext.p.chat.cell.AssistantBoxItem

/**
 * The folded sticky strip's cell for the assistant box (box type 2).
 */
class KEAssistantStickyBoxCell : KIMExpChatStickyBaseCell<KEStickyBoxView<AssistantBoxItem>, AssistantBoxItem>() {

    /**
     * Fetched on the first view creation, then shared by every view this cell creates. The !!
     * throws if the service holds no such config.
     */
    private val config: KIMCfgPageChatList by lazy {
        KIM.getService().getConfig<KIMCfgPageChatList>()!!
    }

    /**
     * Inflated without attaching to the parent.
     */
    override fun onCreateView(parent: ViewGroup): KEStickyBoxView<AssistantBoxItem> {
        return KEStickyBoxView(KimUiChatItemFoldStickyBinding.inflate(parent.inflater, parent, false), config)
    }
}
