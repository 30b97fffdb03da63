/*
 * Binds a doc chat into the pinned fold bar: the background follows selection, the badge follows
 * unread count and mute state, and the name and avatar come from the chat-info observer. The init
 * block applies the unselected background and hides the bottom-right badge once per view.
 * onBindData then rescales fonts and margins and redraws the background on every bind. It redraws
 * the badge only when getDiff reports a change, then rebinds the observer under DOCS_CHAT_TARGET.
 */
package com.velberia.kim.sdk.docs.kit.chat

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.expand.databinding.KimUiChatItemFoldStickyBinding
import com.velberia.kim.kit.api.extension.KIMCfgPageChatList
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * 置顶折叠栏里的云文档会话：头像、名称和未读数
 */
class KEChatDocsStickyView(
    val binding: KimUiChatItemFoldStickyBinding,
    val config: KIMCfgPageChatList
) : KIMExpChatListItemView<DocsItem>(binding.root) {

    init {
        KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
        binding.badgeRightBottom.isVisible = false
    }

    override fun onBindData(data: DocsItem, payloads: List<Any>) {
        val chat = data.item.chat
        KIMSdkDisplayUtils.standFontDpSize(binding.content)
        KIMSdkDisplayUtils.standFontDpSize(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.avatar)
        KIMSdkDisplayUtils.standFontDpMargin(binding.chatNameContainer)
        KIMSdkDisplayUtils.standFontDpSize(binding.chatName)
        KIMSdkDisplayUtils.standFontSpSize(binding.chatName, 12f)
        updateBackground(chat)
        // updateBadge runs only when getDiff reports an unread, mute or content change, so other
        // partial updates leave the badge as it was.
        val diff = getDiff(payloads)
        if (diff.unreadChanged || diff.unDisturbChanged || diff.contentChanged) {
            updateBadge(chat)
        }
        // The name and avatar are set in the callback, from the chat info looked up by assumerId
        // and chatId, not from the list item itself.
        rebindObserver(
            DOCS_CHAT_TARGET,
            KIMChatInfoManager.getInstance().getChatInfo(chat.assumerId, chat.chatId)
        ) {
            binding.chatName.text = it.targetName
            KImageLoader.load(it.avatar, binding.avatar, null, R.drawable.kim_ui_default_single_avatar)
        }
    }

    private fun updateBadge(chat: KIMCoreChat) {
        // Muted chats get a smaller badge, size 10 instead of 18. That size is scaled through
        // standFontDpSize for both the layout size and the minimum width. Height is then set equal
        // to width, so the badge stays square.
        val size = if (chat.isUnDisturb()) 10 else 18
        val layoutParams = binding.badge.layoutParams
        layoutParams.width = KIMSdkDisplayUtils.standFontDpSize(size)
        layoutParams.height = layoutParams.width
        binding.badge.minWidth = KIMSdkDisplayUtils.standFontDpSize(size, true)
        binding.badge.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(size, true)
        if (chat.isUnDisturb()) {
            // 免打扰只显示红点
            binding.badge.setBadgeCount(10)
            binding.badge.text = ""
        } else {
            binding.badge.setBadgeCount(chat.unReadCount)
        }
        // Visibility depends only on the unread count: a muted chat with 0 unread shows nothing,
        // and one with 3 unread shows the bare dot.
        binding.badge.isVisible = chat.unReadCount != 0
    }

    private fun updateBackground(chat: KIMCoreChat) {
        // The row counts as selected when its chatId equals the selected chat id in string form;
        // the name mask then gets the selected tint, and otherwise its tint is cleared.
        if (chat.chatId == infoProvider?.selectChatId().toString()) {
            KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFoldStickySelectedBackgroundDrawable)
            binding.chatNameMask.backgroundTintList =
                ColorStateList.valueOf(WResourcesUtil.getColor(R.color.wui_color_background_selected))
        } else {
            KIMSdkDisplayUtils.standDrawable(binding.root, config.chatFlodStickyBackgroundDrawable)
            binding.chatNameMask.backgroundTintList = null
        }
        // The mask is shown in both states; only its tint differs.
        binding.chatNameMask.isVisible = true
    }

    private companion object {
        const val DOCS_CHAT_TARGET = "docs_chat_target"
    }
}
