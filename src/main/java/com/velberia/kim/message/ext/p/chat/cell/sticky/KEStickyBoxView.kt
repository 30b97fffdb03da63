/*
 * Binds a box in the folded sticky strip. Sizes and margins are rescaled on every bind. The
 * avatar, name and unread badge are refreshed only when the payload diff marks them as changed.
 * The background is chosen on every bind by comparing this box's select id with the provider's
 * selected chat id.
 */
package com.velberia.kim.message.ext.p.chat.cell.sticky

import androidx.core.view.isVisible
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.chat.list.adapter.BaseBoxItem
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * A box that holds chats (assistant box, robot box) in the folded sticky strip: the box's avatar, name and
 * unread count. A click is left to the list page, which opens the chats in the box.
 */
class KEStickyBoxView<T : BaseBoxItem>(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) : KIMExpChatListItemView<T>(binding.root) {

    /**
     * Starts with the unselected background and hides the two extra badges, which box cells never
     * show.
     */
    init {
        KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
        binding.badgeRightBottom.isVisible = false
        binding.badgeCenter.isVisible = false
    }

    override fun onBindData(data: T, payloads: List<Any>) {
        val box = data.item.box
        KIMSdkDisplayUtils.standFontDpSize(binding.content)
        KIMSdkDisplayUtils.standFontDpSize(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameContainer)
        KIMSdkDisplayUtils.standFontDpSize(binding.chatName)
        KIMSdkDisplayUtils.standFontSpSize(binding.chatName, 12f)
        val diff = getDiff(payloads)
        if (diff.avatarChanged) {
            KImageLoader.load(box.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        }
        if (diff.chatNameChanged) {
            binding.chatName.text = box.name
        }
        if (diff.unreadChanged) {
            // Boxes always show a numeric count, never the muted dot.
            updateStickyBadge(binding, box.unReadCount, false)
        }
        // With no infoProvider the left side is null, so the row is selected only if selectId() is
        // also null.
        val selected = infoProvider?.selectChatId() == data.selectId()
        KIMSdkDisplayUtils.standDrawable(
            binding.root,
            if (selected) config.chatFoldStickySelectedBackgroundDrawable else config.chatFlodStickyBackgroundDrawable
        )
    }
}
