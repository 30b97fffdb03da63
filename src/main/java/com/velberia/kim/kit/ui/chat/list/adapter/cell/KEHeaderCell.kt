/*
 * Builds the chat list header row by inflating an empty container and adding a header view from
 * the first chat list page extension, or else from the header class in the page config.
 */
package com.velberia.kim.kit.ui.chat.list.adapter.cell

import android.view.ViewGroup
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.databinding.KimUiCommonHeaderContainerBinding
import com.velberia.kim.kit.extension.KIMExpChatListPage
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell

class KEHeaderCell : KIMExpChatBaseCell<HeaderViewHolder, ChatFooter>() {

    /**
     * Uses the registered config first; otherwise a reflective default instance when the class
     * isn't abstract, else null, which leaves no config-based header.
     */
    private val config by lazy {
        KIM.service
        KIM.kFun.configMaps[KIMCfgPageChatList::class.java] as? KIMCfgPageChatList
            ?: if (!KIMCfgPageChatList::class.isAbstract) {
                KIMCfgPageChatList::class.java.newInstance()
            } else {
                null
            }
    }

    /**
     * Resolved once on first use, then reused for every header this cell creates.
     */
    private val newChatConfig by lazy {
        KIM.service.getMeatsOnBone(KIMExpChatListPage::class.java).firstOrNull()
    }

    override fun onCreateView(parent: ViewGroup): HeaderViewHolder {
        val binding = KimUiCommonHeaderContainerBinding.inflate(
            parent.inflater,
            parent,
            false
        )
        // The chat list page extension takes precedence over the configured header class
        val headerView = newChatConfig?.chatListHeaderView(parent.context, binding.root)
            ?: config?.listHeadView?.newInstance()?.createHeaderView(
                parent.context, binding.root
            )
        // If neither source yields a view, the header row stays an empty container.
        headerView?.let { binding.root.addView(it) }
        return HeaderViewHolder(binding.root)
    }

}
