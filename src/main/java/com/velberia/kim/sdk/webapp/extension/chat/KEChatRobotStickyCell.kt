/*
 * Builds the sticky header view for robot chat items by inflating the fold sticky layout and
 * passing it, with the chat-list page config, to KEChatRobotStickyView.
 */
package com.velberia.kim.sdk.webapp.extension.chat

import android.view.ViewGroup

import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.extension.chat.KIMExpChatStickyBaseCell

internal class KEChatRobotStickyCell : KIMExpChatStickyBaseCell<KEChatRobotStickyView, RobotItem>() {

    /**
     * Fetched on the first onCreateView and reused after that; the !! throws if no chat-list
     * config is registered.
     */
    private val config: KIMCfgPageChatList by lazy {
        KIM.getService().getConfig<KIMCfgPageChatList>()!!
    }

    override fun onCreateView(parent: ViewGroup): KEChatRobotStickyView {
        val binding =
            KimUiChatItemFoldStickyBinding.inflate(parent.inflater, parent, false)
        return KEChatRobotStickyView(binding, config)
    }

}
