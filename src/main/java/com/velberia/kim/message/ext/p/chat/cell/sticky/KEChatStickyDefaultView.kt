/*
 * Binds a chat in the folded sticky strip. This file also holds updateStickyBadge, which the other
 * sticky views use. On each bind, onBindData rescales the sizes and margins and sets the
 * background by selection. It updates the badge only when the unread, mute or content diff flags
 * say so. It then sets the raw chat name and observes chat info, which can replace the name and
 * load the avatar.
 */
package com.velberia.kim.message.ext.p.chat.cell.sticky

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.chat.cell.ChatItem
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * A private or group chat in the folded sticky strip: avatar, name and unread count.
 */
class KEChatStickyDefaultView(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) : KIMExpChatListItemView<ChatItem>(binding.root) {

    init {
        // Starts with the unselected background and hides the two extra badges, which this row
        // never shows.
        KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
        binding.badgeRightBottom.isVisible = false
        binding.badgeCenter.isVisible = false
    }

    override fun onBindData(data: ChatItem, payloads: List<Any>) {
        val chat = data.item.chat
        KIMSdkDisplayUtils.standFontDpSize(binding.content)
        KIMSdkDisplayUtils.standFontDpSize(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameContainer)
        KIMSdkDisplayUtils.standFontDpSize(binding.chatName)
        KIMSdkDisplayUtils.standFontSpSize(binding.chatName, 12f)
        // Runs on every bind, so a change of selection is picked up even when the diff flags are
        // false.
        updateBackground(chat)
        val diff = getDiff(payloads)
        if (diff.unreadChanged || diff.unDisturbChanged || diff.contentChanged) {
            updateStickyBadge(binding, chat.unReadCount, chat.isUnDisturb())
        }
        // The raw name is shown first. The observer below replaces it only with a non-empty target
        // name.
        binding.chatName.text = chat.chatName
        rebindObserver(
            CHAT_TARGET,
            KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
        ) {
            if (!it.targetName.isNullOrEmpty()) {
                binding.chatName.text = it.targetName
            }
            KImageLoader.load(it.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        }
    }

    private fun updateBackground(chat: KIMCoreChat) {
        // selectChatId() is turned into a string before the comparison. Without an infoProvider
        // the string is "null", so the row counts as unselected.
        if (chat.chatId == infoProvider?.selectChatId().toString()) {
            KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFoldStickySelectedBackgroundDrawable)
            binding.chatNameMask.backgroundTintList =
                ColorStateList.valueOf(WResourcesUtil.getColor(R.color.wui_color_background_selected))
        } else {
            KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
            // Clearing the tint returns the name mask to its unselected look.
            binding.chatNameMask.backgroundTintList = null
        }
        binding.chatNameMask.isVisible = true
    }

    private companion object {
        const val CHAT_TARGET = "sticky_chat_target"
    }
}

/**
 * The unread badge of a sticky strip cell: a plain dot for a muted chat, the count otherwise; hidden at 0.
 */
internal fun updateStickyBadge(binding: KimUiChatItemFoldStickyBinding, unreadCount: Int, dotOnly: Boolean) {
    // A square badge of 10 for a dot or 18 for a count. Both sizes go through standFontDpSize, and
    // the height copies the width.
    val size = if (dotOnly) 10 else 18
    val layoutParams = binding.badge.layoutParams
    layoutParams.width = KIMSdkDisplayUtils.standFontDpSize(size)
    layoutParams.height = layoutParams.width
    binding.badge.minWidth = KIMSdkDisplayUtils.standFontDpSize(size, true)
    binding.badge.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(size, true)
    if (dotOnly) {
        // The count is set and its text then cleared, which leaves a badge with no number.
        binding.badge.setBadgeCount(10)
        binding.badge.text = ""
    } else {
        binding.badge.setBadgeCount(unreadCount)
    }
    // A 0 count hides the badge even for a muted chat, so there is no dot then. Any non-zero count
    // shows it.
    binding.badge.isVisible = unreadCount != 0
}
