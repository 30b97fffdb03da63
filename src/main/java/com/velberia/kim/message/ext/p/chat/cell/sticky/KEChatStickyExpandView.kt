package com.velberia.kim.message.ext.p.chat.cell.sticky

import androidx.core.view.isVisible
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.chat.list.adapter.ChatStickyExpandItem
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * The last cell of the strip's first row when the sticky chats need more than one row: it expands or folds the
 * strip (the strip handles the click) and, while folded, shows the unread total of the hidden chats
 * (-1: only muted chats have unread messages, a dot).
 */
class KEChatStickyExpandView(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) : KIMExpChatListItemView<ChatStickyExpandItem>(binding.root) {

    init {
        KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
        binding.badgeRightBottom.isVisible = false
        binding.avatar.isVisible = false
        binding.badgeCenter.isVisible = true
    }

    override fun onBindData(data: ChatStickyExpandItem, payloads: List<Any>) {
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameContainer)
        KIMSdkDisplayUtils.standFontSpSize(binding.chatName, 12f)
        binding.badgeCenter.setImageResource(if (data.isExpand) R.drawable.arrow_up_s else R.drawable.arrow_down_s)
        binding.chatName.setText(
            if (data.isExpand) R.string.kim_ui_chat_sticky_fold else R.string.kim_ui_chat_sticky_expand
        )
        val count = data.unreadCount
        updateStickyBadge(binding, if (count < 0) 1 else count, count < 0)
    }
}
